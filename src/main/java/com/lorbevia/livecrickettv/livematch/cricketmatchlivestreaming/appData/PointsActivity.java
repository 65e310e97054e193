/*
 * Shows PointTableFragment on its own screen with a back arrow. onCreate inflates the layout,
 * makes the arrow call onBackPressed, and places a new fragment in fragmentContainer.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.PointTableFragment;

public class PointsActivity extends AppCompatActivity {
ImageView backPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        backPoint = findViewById(R.id.backPoint);

        backPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces rather than adds, and the transaction is not put on the back stack, so Back
        // finishes the activity instead of removing the fragment. On recreation a fresh fragment
        // replaces the restored one.
        fragmentTransaction.replace(R.id.fragmentContainer, new PointTableFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

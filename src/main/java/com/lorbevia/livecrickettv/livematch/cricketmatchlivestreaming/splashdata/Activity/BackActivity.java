package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Started when the user presses back on the splash screen (which has already finished): the app
 * closes. */
public class BackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

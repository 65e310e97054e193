/*
 * Forwards the stream address to an app that can view video, then finishes itself whether or not
 * such an app was found.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands the "stream_link" extra to an outside video player and closes.
 */
public class PartyPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets the URI and the MIME type together, and the video type limits
        // matching to activities that accept video.
        intent.setDataAndType(Uri.parse(getIntent().getStringExtra("stream_link")), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No video player installed", Toast.LENGTH_SHORT).show();
        }
        // Runs on both the success path and the failure path, so this activity never stays on
        // screen.
        finish();
    }
}

/*
 * Shows a VideoView screen and starts playback of the address from the launching intent as soon as
 * the activity is created.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;

/**
 * Plays the "stream_link" extra inside the app, with "quality_name" as the screen title.
 */
public class OwnPlayerActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_player);

        setTitle(getIntent().getStringExtra("quality_name"));

        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("stream_link")));
        // start() is called right after the URI is set, and VideoView begins playing once its
        // preparation completes.
        videoView.start();
    }
}

/*
 * Reads the "videoUrl" extra, attaches a MediaController to the layout's VideoView, and starts
 * streaming only when the URL is non-empty.
 */
package com.briterel.heshanghui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbeza.liuliangdaren.R;

/**
 * Plays the remote video of "videoUrl" full screen with the platform player controls.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String url = getIntent().getStringExtra("videoUrl");
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // A missing or empty extra leaves the player idle and the screen blank, instead of parsing
        // an empty URI.
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}

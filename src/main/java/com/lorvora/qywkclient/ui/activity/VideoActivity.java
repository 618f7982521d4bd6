/*
 * Plays one video in a VideoView with the system playback controls under a black title bar. The
 * address is read from the intent once in onCreate, and playback is stopped when the screen is
 * destroyed.
 */
package com.lorvora.qywkclient.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import java.io.File;

/**
 * Plays a chat video of the classroom. The "VIDEO_PATH" extra is a full address or a local file.
 */
public class VideoActivity extends BaseActivity {

    private UITitleBar titleBar;
    private VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        titleBar = initTitle("视频");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        ExitApplication.getInstance().addActivity(this);
        video_view = (VideoView) findViewById(R.id.video_view);
        video_view.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra("VIDEO_PATH");
        // When the extra is missing or empty, nothing is loaded and the player stays blank.
        if (!TextUtils.isEmpty(path)) {
            // A path containing "://" is parsed as it stands. Any other path is treated as a local
            // file, so "/sdcard/a.mp4" becomes a file URI.
            video_view.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
            video_view.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the video and lets the VideoView release its player, so sound does not outlive the
        // screen.
        video_view.stopPlayback();
    }
}

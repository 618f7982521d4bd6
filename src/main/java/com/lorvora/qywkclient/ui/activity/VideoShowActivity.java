/*
 * Plays a video whose path arrives as a sticky EventBus event rather than an intent extra.
 * onCreate sets up the player first and only then registers as a sticky subscriber, so an event
 * posted before the screen opened can be delivered to onEventVideo. onEventVideo builds the full
 * address and starts playback. onDestroy unregisters before stopping the player.
 */
package com.lorvora.qywkclient.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Plays a material's video. The material lists and the video detail post its path (relative to
 * the video domain) sticky under "video_url" before opening this screen.
 */
public class VideoShowActivity extends BaseActivity {

    /**
     * The posting side must use this exact tag, or onEventVideo is never called.
     */
    public static final String VIDEO_URL = "video_url";
    private UITitleBar titleBar;
    private VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        titleBar = initTitle("视频");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        ExitApplication.getInstance().addActivity(this);
        video_view = (VideoView) findViewById(R.id.video_view);
        video_view.setMediaController(new MediaController(this));
        // This comes after video_view is assigned, because a sticky event may be handed to
        // onEventVideo as soon as registration happens.
        EventBus.getDefault().registerSticky(this);
    }

    @Subscriber(tag = VIDEO_URL)
    public void onEventVideo(String path) {
        // The domain and path are joined with nothing in between: domain "D/" with path "v.mp4"
        // gives "D/v.mp4". Exactly one of the two must carry the slash. Each later post replaces
        // the video that is playing.
        video_view.setVideoURI(Uri.parse(AppPreferenceImplUtil.getVideoDomain() + path));
        video_view.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onEventVideo on a destroyed screen whose player
        // has been stopped.
        EventBus.getDefault().unregister(this);
        video_view.stopPlayback();
    }
}

/*
 * Shows a live room management menu whose two rows each open a separate screen, one for basic info
 * and one for the background.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CollegeRoomEntity;

public class LiveRoomManagementActivity extends BaseActivity {
    private UITitleBar titleBar;
    private CollegeRoomEntity intentData;
    private RelativeLayout rl_info, rl_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_management);
        titleBar = initTitle("直播间管理");
        titleBar.setActionTextColor(this.getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Both rows are looked up in activity_live_room_management, and listeners are attached to
        // them right after the lookup.
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);
        rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor for name, introduction and head image. That screen fills its
                // fields from stored preferences, not from an intent.
                AppActivityLauncherUtil.activityLauncher(LiveRoomManagementActivity.this, LiveRoomBasicInfoActivity.class);
            }
        });
        rl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the background screen with the same launcher helper.
                AppActivityLauncherUtil.activityLauncher(LiveRoomManagementActivity.this, LiveRoomBackgroundActivity.class);
            }
        });
    }
}

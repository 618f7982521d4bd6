/*
 * Shows a recommend-to-friend screen with a white-text title bar and one button that opens
 * MainActivity and closes this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

/**
 * Description :推荐给朋友
 */

public class RecommendFriendActivity extends BaseActivity{
    private UITitleBar titleBar;
    private Button btnJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friend);
        titleBar = initTitle("推荐给朋友");
        //设置标题栏文字颜色
        this.titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registered with ExitApplication like the other screens.
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        btnJump=(Button) findViewById(R.id.btnJump);
        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(RecommendFriendActivity.this, MainActivity.class);
                // Finishing right after the launch keeps this screen out of the back stack, so
                // Back from MainActivity does not return here.
                AppActivityLauncherUtil.finishActivity(RecommendFriendActivity.this);
            }
        });
    }
}

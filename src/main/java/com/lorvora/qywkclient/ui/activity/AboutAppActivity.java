/*
 * Shows the about screen. onCreate sets the layout, builds a title bar with white action text and
 * adds itself to ExitApplication's activity list. It then fills the app line with the version name
 * from AppUtils and wires two rows so that each opens the welcome screen or the recommend-friend
 * screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.AppUtils;

/**
 * 关于页面
 */
public class AboutAppActivity extends BaseActivity {

    private UITitleBar titleBar;// 标题框架对象
    private RelativeLayout rl_welcome,rl_recommend;
    private TextView textViewApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        titleBar = initTitle("关于");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    /**
     * This must run after setContentView, because each findViewById looks in the inflated
     * activity_about_app layout; before that the lookups return null and setText would throw.
     */
    private void ininView() {
        rl_welcome=(RelativeLayout)findViewById(R.id.rl_welcome);
        rl_recommend=(RelativeLayout)findViewById(R.id.rl_recommend);
        textViewApp=(TextView)findViewById(R.id.textViewApp);
        // The version name is appended after a space, so the label reads as the brand text
        // followed by the version.
        textViewApp.setText("示例品牌代理商APP "+ AppUtils.getVerName(AboutAppActivity.this));
        rl_welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(AboutAppActivity.this, WelcomePageActivity.class);
            }
        });
        rl_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(AboutAppActivity.this, RecommendFriendActivity.class);
            }
        });
    }
}

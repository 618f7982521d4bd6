/*
 * Tells the user a team application was rejected and offers to start a new one. The reason comes
 * from the launching intent's refusReason extra, with a fixed reason used when the extra is
 * missing or empty. Tapping tv_create opens CreateClanActivity and closes this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class ClanFailActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;

    private TextView tv_create,tv_fail_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_fail);

        titleBar = initTitle("申请失败");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);

        initView();
    }

    private void initView(){

        tv_create = findViewById(R.id.tv_create);
        tv_fail_reason = findViewById(R.id.tv_fail_reason);

        tv_create.setOnClickListener(this);

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either case
        // shows the default reason.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("refusReason"))){
            tv_fail_reason.setText("失败理由: "+getIntent().getStringExtra("refusReason"));
        } else {
            tv_fail_reason.setText("失败理由: 信息不符");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_create:
                AppActivityLauncherUtil.activityLauncher(this,CreateClanActivity.class);
                // Finishing removes this failure screen from the back stack, so pressing back on
                // the create screen does not return here.
                finish();
                break;
        }
    }
}

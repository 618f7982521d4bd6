/*
 * Shows the account-binding screen. Its only action is a button that opens MainActivity and then
 * closes this screen.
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

public class BindAccountActivity extends BaseActivity {
    private UITitleBar titleBar;

    private Button btnJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        titleBar = initTitle("绑定账号");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registered with ExitApplication like the other screens, after the title bar is set up
        // through BaseActivity's initTitle.
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        btnJump = (Button) findViewById(R.id.btnJump);

        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity is started first, and only then is this screen asked to finish.
                AppActivityLauncherUtil.activityLauncher(BindAccountActivity.this, MainActivity.class);
                AppActivityLauncherUtil.finishActivity(BindAccountActivity.this);
            }
        });
    }
}

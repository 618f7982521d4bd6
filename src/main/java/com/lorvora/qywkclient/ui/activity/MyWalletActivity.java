/*
 * Shows the wallet screen with a white-text title bar and one button. onCreate sets the layout
 * before ininView because the button lookup needs the inflated views, and it registers the
 * activity with the ExitApplication singleton.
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

public class MyWalletActivity extends BaseActivity {

    private Button btnJump;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        titleBar = initTitle("我的钱包");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(MyWalletActivity.this);
        ininView();
    }


    private void ininView() {
        btnJump = (Button) findViewById(R.id.btnJump);
        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start MainActivity first and then finish this one, so this screen is not left on
                // the back stack behind the main screen.
                AppActivityLauncherUtil.activityLauncher(MyWalletActivity.this,MainActivity.class);
                AppActivityLauncherUtil.finishActivity(MyWalletActivity.this);
            }
        });

    }


}

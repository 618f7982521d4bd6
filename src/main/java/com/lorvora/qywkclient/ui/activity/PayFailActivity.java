/*
 * Shows a payment-failure screen with two ways out. The retry button closes only this screen
 * through ExitApplication's class-based finish. The home button starts MainActivity and then
 * closes both this screen and VipActivity, so going back from the main screen does not land on
 * either of them.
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

public class PayFailActivity extends BaseActivity {

    private UITitleBar titleBar;
    private Button btnPay,btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        titleBar = initTitle("支付失败");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(PayFailActivity.this);
        initView();
    }

    private void initView() {
        btnPay = (Button) findViewById(R.id.btnPay);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes this screen by its class through the ExitApplication singleton it was
                // added to in onCreate; VipActivity is not closed here, unlike on the home path.
                ExitApplication.getInstance().finishActivityclass(PayFailActivity.class);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(PayFailActivity.this, MainActivity.class);
                // MainActivity is started before the two finishes so there is a screen to show
                // once they close.
                ExitApplication.getInstance().finishActivityclass(PayFailActivity.class);
                ExitApplication.getInstance().finishActivityclass(VipActivity.class);
            }
        });
    }
}

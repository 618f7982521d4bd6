/*
 * Shows a payment-success screen whose single home button closes it, returning to whichever
 * activity lies beneath in the back stack. The title bar uses white action text, and the activity
 * is registered with the ExitApplication singleton before the button is wired.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class PayCollegeVipSuccessActivity extends BaseActivity {

    private UITitleBar titleBar;
    private Button btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_college_vip_success);
        titleBar = initTitle("支付成功");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(PayCollegeVipSuccessActivity.this);
        initView();
    }

    private void initView() {
        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new activity is started here, unlike PaySuccessActivity, which starts
                // MainActivity explicitly.
                PayCollegeVipSuccessActivity.this.finish();
            }
        });
    }

}

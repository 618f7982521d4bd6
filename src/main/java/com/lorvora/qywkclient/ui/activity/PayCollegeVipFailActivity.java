/*
 * Shows a payment-failure screen with a retry button and a home button, under a title bar with
 * white action text. Both buttons only finish this activity and return to whatever screen opened
 * it; neither starts a new screen. initView runs after setContentView because its lookups need the
 * inflated layout.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class PayCollegeVipFailActivity extends BaseActivity {

    private UITitleBar titleBar;
    private Button btnPay,btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_college_vip_fail);
        titleBar = initTitle("支付失败");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(PayCollegeVipFailActivity.this);
        initView();
    }

    private void initView() {
        btnPay = (Button) findViewById(R.id.btnPay);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the home button below: the activity only closes itself.
                PayCollegeVipFailActivity.this.finish();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayCollegeVipFailActivity.this.finish();
            }
        });
    }
}

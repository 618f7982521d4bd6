/*
 * Shows a payment-success screen whose two text lines describe the membership bought, chosen from
 * the VIP value stored in AppPreferenceImplUtil. The home button starts MainActivity, then closes
 * this screen and VipActivity by class through AppBaseActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.app.activity.AppBaseActivity;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

public class PaySuccessActivity extends BaseActivity {

    private UITitleBar titleBar;
    private Button btnHome;
    private TextView tv1,tv2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        titleBar = initTitle("支付成功");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(PaySuccessActivity.this);
        initView();
    }

    private void initView() {

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(PaySuccessActivity.this,MainActivity.class);
                // Unlike PayFailActivity, closing here goes through AppBaseActivity's static
                // finish rather than the ExitApplication singleton.
                AppBaseActivity.finishActivity(PaySuccessActivity.class);
                AppBaseActivity.finishActivity(VipActivity.class);
            }
        });


        // The stored value is the membership length in months: "1" gives the monthly text, "3" the
        // quarterly and "12" the yearly, each stating that many months. Any other value, including
        // null, matches no branch and leaves both TextViews with their layout text.
        if ("1".equals(AppPreferenceImplUtil.getVip())) {
            tv1.setText("您已经成为月度会员，享受1个月");
            tv2.setText("每月无限次素材下载特权");
        } else if ("3".equals(AppPreferenceImplUtil.getVip())) {
            tv1.setText("您已经成为季度会员，享受3个月");
            tv2.setText("每月无限次素材下载特权");
        } else if ("12".equals(AppPreferenceImplUtil.getVip())) {
            tv1.setText("您已经成为年度会员，享受12个月");
            tv2.setText("每月无限次素材下载特权");
        }
    }

}

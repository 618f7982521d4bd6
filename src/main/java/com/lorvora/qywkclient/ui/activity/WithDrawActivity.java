/*
 * Shows the user's withdrawable, total and already withdrawn amounts, and decides whether the
 * withdraw button may open the withdrawal form. ininView binds the views, then initData sends
 * userId, tokenId and qywkUserId through VipPresent.moneyInfo. moneyInfoView fills the three
 * amounts and keeps the withdrawable one in haveMoney, which onClick reads to choose between
 * opening GoWithDrawActivity and showing a message. A login failure clears stored login data and
 * opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.MoneyInfoEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：WithDrawActivity
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;
    private TextView tvTx;
    private TextView tvZsy;
    private TextView tvYtx;
    private TextView tvQtx;
    private LinearLayout llHistory;
    //可提现金额
    private String haveMoney;
    private VipPresent moneyInfoPresent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        titleBar = initTitle("我要提现");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // The activity registers itself in ExitApplication's activity list.
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        // The presenter must exist before initData sends the request. moneyInfoView, being an
        // initialised field, is already set at this point.
        moneyInfoPresent = new VipPresent(this,moneyInfoView);
        tvTx = (TextView) findViewById(R.id.tvTx);
        tvZsy = (TextView) findViewById(R.id.tvZsy);
        tvYtx = (TextView) findViewById(R.id.tvYtx);
        tvQtx = (TextView) findViewById(R.id.tvQtx);
        tvQtx.setOnClickListener(this);

        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        llHistory.setOnClickListener(this);

        initData();
    }

    private void initData() {
        Map<String,String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        // qywkUserId is sent with the same stored user id as userId.
        mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
        String requestText = JSON.toJSONString(mDataMap);
        moneyInfoPresent.moneyInfo(requestText);
    }

    GeneralView moneyInfoView = new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(WithDrawActivity.this, LoginActivity.class);

        }

        @Override
        public void onMoneyInfoSuccess(MoneyInfoEntity data) {
            super.onMoneyInfoSuccess(data);
            // haveMoney stays null until this callback runs. It is never set on error or login
            // failure.
            haveMoney = data.getHavemoney();
            tvTx.setText(data.getHavemoney());
            tvZsy.setText(data.getAllmoney());
            tvYtx.setText(data.getHadmoney());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvQtx:
                // Taps that NoDoubleClickUtil reports as double clicks are ignored.
                if(!NoDoubleClickUtil.isDoubleClick()){
                    // A tap made before the amounts have loaded, or after the request failed, does
                    // nothing.
                    if(haveMoney == null){
                        return;
                    }
                    // This check matches only the exact string "0.00". Any other zero form, such
                    // as "0", goes on to the numeric comparison below.
                    if("0.00".equals(haveMoney)){
                        ToastView.getInstance().show("您还没有可提现金额",this);
                        return;
                    }
                    // Both strings must parse as numbers, or Double.valueOf throws
                    // NumberFormatException. For example, with a limit of "10", "25.50" gives 25.5
                    // >= 10 and opens the form, while "8.00" shows the limit message. The
                    // comparison is >=, so an amount equal to the limit also opens the form.
                    if(Double.valueOf(haveMoney) >= Double.valueOf(AppPreferenceImplUtil.getWithDrawLimit())){
                        AppActivityLauncherUtil.activityLauncher(this, GoWithDrawActivity.class);
                    }else {
                        ToastView.getInstance().show("可提现金额需要大于"+AppPreferenceImplUtil.getWithDrawLimit()+"元",this);
                    }
                }
                break;
            case R.id.llHistory:
                if(!NoDoubleClickUtil.isDoubleClick()){
                    // The history screen sends its own request, so it does not depend on
                    // haveMoney.
                    AppActivityLauncherUtil.activityLauncher(this, WithDrawHistoryActivity.class);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Runs a coin top-up screen. The user taps one of seven amount tiles, then the pay button sends a
 * WeChat order request. Each tile's click handler records a fixed amount string in money and
 * highlights only that tile. The pay handler builds a JSON request from stored user and brand data
 * and passes it to SettingPresent. The presenter's outcome comes back through the orderView
 * callbacks: success starts WxPay with the returned order, and a login failure clears the session
 * and opens LoginActivity. wxPay must exist before any callback fires, which onCreate ensures by
 * creating it before initView builds the presenter.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.jakewharton.rxbinding.view.RxView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.pay.WxPay;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class WeiBiRechargeActivity extends BaseActivity {
    private UITitleBar titleBar;
    /**
     * The seven selectable amount tiles, one per amount from 6 to 618.
     */
    private LinearLayout linear6, linear18, linear50, linear118, linear218, linear488, linear618;
    private TextView btnPay;

    /**
     * An empty string means no tile has been chosen yet. The chosen amount is kept as a string and
     * sent as orderAmount without change.
     */
    private String money="";
    /**
     * Receives the presenter's results for the order request built in click().
     */
    GeneralView orderView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            // Nothing beyond the base behaviour, so an order error shows nothing extra on this
            // screen.
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // The stored login is cleared before LoginActivity opens, so the user must sign in
            // again to retry.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(WeiBiRechargeActivity.this, LoginActivity.class);
        }
        @Override
        public void onWeiBiWxPaySuccess(WxPayUnifiedorderEntity data) {
            super.onWeiBiWxPaySuccess(data);
            // The value "2" stored here matches the payType that click() sends in the request.
            AppPreferenceImplUtil.setTypePay("2");
            // Both the WxPay check and the network check must pass. If either fails, nothing more
            // happens in this method.
            if (wxPay.hasPay(WeiBiRechargeActivity.this) && AppUtil.isNetworkAvailableMsg(WeiBiRechargeActivity.this,
                    R.string.error_network)) {
                if (data != null) {
                    wxPay.pay(data);
                } else {
                    // If the presenter reports success with no order data, the user is asked to
                    // retry and no payment starts.
                    showToast("获取数据失败，请重试");
                }
            }

        }
    };
    /**
     * Created in onCreate before initView, so it is already set when orderView's success callback
     * uses it.
     */
    protected WxPay wxPay;
    private SettingPresent wxPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bi_recharge);
        titleBar = initTitle("微币充值");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registers this screen with ExitApplication.
        ExitApplication.getInstance().addActivity(this);
        wxPay = new WxPay(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The listed names match the fields above. No other code here assigns those views, so
        // click() depends on this call having filled them.
        UIIocView.findView(this, "linear6", "linear18", "linear50", "linear118"
                , "linear218", "linear488", "linear618", "btnPay");

        // orderView is passed in here, which is how wbRecharge results reach the callbacks above.
        wxPresent =new SettingPresent(this,orderView);
        click();
    }

    /**
     * 点击事件
     */
    private void click() {
        //6元充值点击
        RxView.clicks(linear6).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Tapping this tile sets money to "6", so a later pay tap sends orderAmount "6".
                money = "6";
                // All seven tiles are set on every tap: the chosen one orange and the rest white,
                // so only one looks selected. A new tile has to be added to every handler.
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
            }
        });
        //18元充值点击
        RxView.clicks(linear18).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Same pattern as above. For example, tapping 18 after 6 turns the 6 tile back to
                // white and makes money "18".
                money = "18";
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
            }
        });
        //50元充值点击
        RxView.clicks(linear50).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                money = "50";
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
            }
        });
        //118元充值点击
        RxView.clicks(linear118).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Replaces any earlier choice, so only the last tile tapped counts at pay time.
                money = "118";
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
            }
        });
        //218元充值点击
        RxView.clicks(linear218).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                money = "218";
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
            }
        });
        //488元充值点击
        RxView.clicks(linear488).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                money = "488";
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
            }
        });
        //618元充值点击
        RxView.clicks(linear618).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The largest amount. Like every tile, it only sets state here, and nothing is
                // sent until the pay button is tapped.
                money = "618";
                linear6.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear18.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear50.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear118.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear218.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear488.setBackground(getResources().getDrawable(R.drawable.bg_white_recharge));
                linear618.setBackground(getResources().getDrawable(R.drawable.bg_orange_recharge));
            }
        });

        //微信支付点击
        RxView.clicks(btnPay).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks that a tile was chosen. money starts as "" and a tile tap always sets a
                // non-empty amount.
                if (money.isEmpty()){
                    ToastView.getInstance().show("请先选择要充值的金额",WeiBiRechargeActivity.this);
                }else {
                    Map<String, String> mDataMap = new HashMap<>();
                    // userId and qywkUserId both carry the same stored user id.
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    // payType and type are fixed for every recharge. Only orderAmount changes with
                    // the chosen tile.
                    mDataMap.put("payType", "2");
                    mDataMap.put("type", "0");
                    mDataMap.put("orderAmount", money);
                    mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
                    mDataMap.put("userName", AppPreferenceImplUtil.getNikeName());
                    mDataMap.put("description", "微币充值");
                    // Built from the stored brand name, a hyphen and a fixed suffix. A brand named
                    // "A" gives "A-微币充值".
                    mDataMap.put("body", AppPreferenceImplUtil.getBrandname() + "-"+"微币充值");
                    // fastjson turns the map into a flat JSON object string. HashMap gives no
                    // fixed key order.
                    String requestText = JSON.toJSONString(mDataMap);

                    // The result is handled by orderView, where a successful response leads to
                    // wxPay.pay with the returned order.
                    wxPresent.wbRecharge(requestText);
                }
            }
        });
    }
}

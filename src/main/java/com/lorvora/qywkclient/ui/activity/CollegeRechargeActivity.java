/*
 * Lets the user top up a balance. It loads recharge price options into a grid, adds a
 * custom-amount cell, and places a WeChat unified order for the chosen amount. initData asks
 * initPresent for prices, and the success callback in initView builds RechargeGridAdapter and
 * handles taps. A preset cell opens a confirmation popup directly, while the last cell first opens
 * CollegeMoneyDialog so an amount can be typed. The popup's pay button calls payData, which sends
 * the order through orderPresent; orderView then passes the returned order to wxPay once the
 * payment-availability and network checks pass.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.pay.WxPay;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.RechargeGridAdapter;
import com.lorvora.qywkclient.ui.entity.CollegeRechargePriceEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;
import com.lorvora.qywkclient.ui.widget.CollegeMoneyDialog;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：充值
 */

public class CollegeRechargeActivity extends BaseActivity {
    private GridView gvRecharge;
    private UITitleBar titleBar;
    /**
     * initPresent loads the price list and orderPresent places orders, each bound to its own
     * callback view.
     */
    private CollegePresent initPresent, orderPresent;
    private RechargeGridAdapter rechargeGridAdapter;
    /**
     * Latest confirmation popup; it is replaced on every tap, and its pay button dismisses it
     * through this field.
     */
    private CustomPopWindow payWindow;
    /**
     * Created in onCreate before initView, since orderView's success callback uses it.
     */
    protected WxPay wxPay;
    private TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_recharge);
        titleBar = initTitle("充值");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        wxPay = new WxPay(this);
        initView();
    }

    private void initView() {
        // orderPresent is created here and initPresent in initData; both exist before any request
        // is sent.
        orderPresent = new CollegePresent(this, orderView);
        tvText = (TextView) findViewById(R.id.tvText);
        gvRecharge = (GridView) findViewById(R.id.gvRecharge);
        initData();
    }

    private void initData() {
        initPresent = new CollegePresent(this, initView);
        // The price request carries only the user id, the token and the brand id.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        initPresent.rechargePrice(requestText);
    }

    /**
     * ========= 获取初始化数据 ========。
     */
    GeneralView initView = new GeneralView() {
        // Only the base behaviour runs, so the grid stays empty after a failed price load.
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // A rejected session shows the message, clears the stored login and opens LoginActivity.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollegeRechargeActivity.this, LoginActivity.class);
        }

        @Override
        public void onRechargePriceSuccess(List<CollegeRechargePriceEntity> data) {
            super.onRechargePriceSuccess(data);
            // Appends an extra entity priced "元" as the final grid cell for a custom amount; with
            // 4 returned prices the grid shows 5 cells, and index 4 is the custom one. The list is
            // changed in place, so it must be non-null and modifiable.
            CollegeRechargePriceEntity crp = new CollegeRechargePriceEntity();
            crp.setPrice("元");
            data.add(crp);
            rechargeGridAdapter = new RechargeGridAdapter(data, CollegeRechargeActivity.this);
            gvRecharge.setAdapter(rechargeGridAdapter);
            // A new adapter is built on each success, and the tap listener is attached to that new
            // adapter.
            rechargeGridAdapter.setOnPayClickListener(new RechargeGridAdapter.OnPayClickListener() {
                @Override
                public void onPayClickListener(View view, final int position, final String pay, int last) {
                    // The tapped cell is highlighted before branching, so the selection shows
                    // behind the dialog or popup.
                    rechargeGridAdapter.setSeclection(position);
                    rechargeGridAdapter.notifyDataSetChanged();
                    LogUtils.i("dididdd---" + position + "---pay---" + pay);
                    // When the tapped position equals the last index reported by the adapter, the
                    // amount comes from the dialog instead of the cell's pay value.
                    if (position == last) {
                        final CollegeMoneyDialog dialog = new CollegeMoneyDialog(CollegeRechargeActivity.this);
                        dialog.setSureOnclickListener(new CollegeMoneyDialog.onSureOnclickListener() {
                            @Override
                            public void onSureClick(final String refusReason, EditText editext) {
                                LogUtils.i("refusReasondssdsd---" + refusReason);
                                View rView = LayoutInflater.from(CollegeRechargeActivity.this).inflate(R.layout.layout_popwindow_recharge, null);
                                TextView total = (TextView) rView.findViewById(R.id.tvTotal);
                                total.setText("总计: " + refusReason + "元");
                                rView.findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        payData(refusReason);
                                        payWindow.dissmiss();
                                    }
                                });
                                payWindow = new CustomPopWindow.PopupWindowBuilder(CollegeRechargeActivity.this)
                                        .setView(rView)
                                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                        .setAnimationStyle(R.style.AnimBottom)
                                        .setFocusable(true)
                                        .setOutsideTouchable(true)
                                        .create()
                                        .showAsDropDown(tvText, 0, 0);
                                // The dialog is dismissed only after the popup has been shown,
                                // anchored at tvText.
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener(new CollegeMoneyDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // Clearing these two flags lets the dialog window take focus and work with
                        // the input method, so its EditText can receive the keyboard. The keyboard
                        // then starts hidden and the window resizes when it appears.
                        Window window = dialog.getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    } else {
                        // Preset path: the amount is the pay string supplied by the adapter for
                        // the tapped cell.
                        View rView = LayoutInflater.from(CollegeRechargeActivity.this).inflate(R.layout.layout_popwindow_recharge, null);
                        TextView total = (TextView) rView.findViewById(R.id.tvTotal);
                        total.setText("总计: " + pay + "元");
                        rView.findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The order is requested before the popup is dismissed.
                                payData(pay);
                                payWindow.dissmiss();
                            }
                        });
                        payWindow = new CustomPopWindow.PopupWindowBuilder(CollegeRechargeActivity.this)
                                .setView(rView)
                                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                .setAnimationStyle(R.style.AnimBottom)
                                .setFocusable(true)
                                .setOutsideTouchable(true)
                                .create()
                                .showAsDropDown(tvText, 0, 0);

                    }
                }
            });
        }
    };

    /**
     * Builds the unified-order request. orderAmount is the given string as is, payType, type and
     * platformCommission are fixed values, and the avatar and nickname come from preferences. For
     * pay "50", orderAmount is "50", and body is the brand name followed by the fixed recharge
     * suffix.
     */
    private void payData(String pay) {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("payType", "2");
        mDataMap.put("type", "0");
        mDataMap.put("orderAmount", pay);
        mDataMap.put("platformCommission", "0");
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
        mDataMap.put("userName", AppPreferenceImplUtil.getNikeName());
        mDataMap.put("description", "星河书院充值");
        mDataMap.put("body", AppPreferenceImplUtil.getBrandname() + "-星河书院充值");
        String requestText = JSON.toJSONString(mDataMap);
        orderPresent.wxPayUnifiedorder(requestText);
    }

    /**
     * ========= 微信统一下单 =====。
     */
    GeneralView orderView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollegeRechargeActivity.this, LoginActivity.class);
        }

        @Override
        public void onWxPayCollegeUnifiedorderSuccess(WxPayUnifiedorderEntity data) {
            super.onWxPayCollegeUnifiedorderSuccess(data);
            // The pay type "1" is stored before the payment checks, so it is set even when payment
            // does not start.
            AppPreferenceImplUtil.setTypePay("1");
            if (wxPay.hasPay(CollegeRechargeActivity.this)
                    && AppUtil.isNetworkAvailableMsg(CollegeRechargeActivity.this, R.string.error_network)) {
                // A null order result shows a retry message instead of calling wxPay.pay.
                if (data != null) {
                    wxPay.pay(data);
                } else {
                    showToast("获取数据失败，请重试");
                }
            }
        }
    };
}

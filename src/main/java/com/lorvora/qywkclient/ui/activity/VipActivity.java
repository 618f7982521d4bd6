/*
 * Shows the membership purchase page. On creation it requests the brand's VIP prices and feature
 * list, then lets the user pick a year, quarter or month plan and pay through WxPay. Three
 * VipPresent instances share the activity, but each reports to its own GeneralView, so prices, the
 * feature grid and the payment order arrive on separate callbacks. Prices land in mInfoData and
 * platformCommission, and the click handlers and wxPayData read them later when they build the
 * order. A confirmed plan passes an invite-code check and the WxPay check, then sends a
 * unified-order request whose reply is handed to WxPay to start payment.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.pay.WxPay;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.VipFunctionEntity;
import com.lorvora.qywkclient.ui.entity.VipFunctionListEntity;
import com.lorvora.qywkclient.ui.entity.VipInfoEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;
import com.lorvora.qywkclient.ui.widget.OrderDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 开通会员
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;
    private TextView tvYear, tvSeason, tvMonth;
    /**
     * Three presenters of the same type. Each is bound in ininView to a different GeneralView, so
     * each response is routed by the presenter that sent it.
     */
    private VipPresent infoPresent, functionPresent, wxPayPresent;
    private GridView gvShow;
    private CommonAdapter<VipFunctionListEntity> imgShowAdapter;
    private LinearLayout ll_Month, ll_Season, ll_year;
    /**
     * Assigned only in onVipInfoSuccess. The plan click handlers read their fees from it, so it
     * holds data once the info request has succeeded.
     */
    private VipInfoEntity mInfoData;
    /**
     * Copied from the price response and sent unchanged in every order request.
     */
    private String platformCommission;
    /**
     * Invite code from the last confirmed dialog. When none was typed it holds the empty or null
     * code, and wxPayData then leaves the key out of the order.
     */
    private String recommendNum = "";
    /**
     * Created in onCreate with this activity. It is checked before an order is requested and used
     * to start payment once the order arrives.
     */
    protected WxPay wxPay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WxPay is created before ininView, so it exists before any plan can be confirmed.
        // Registering with ExitApplication lets the app-wide instance track this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        titleBar = initTitle("开通会员");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        wxPay = new WxPay(this);
        ininView();
    }

    /**
     * The presenters are built first and the two data requests are sent last. By then every view
     * that the callbacks write to has been looked up.
     */
    private void ininView() {
        infoPresent = new VipPresent(this, infoView);
        functionPresent = new VipPresent(this, functionView);
        wxPayPresent = new VipPresent(this, wxPayView);

        tvYear = (TextView) findViewById(R.id.tvYear);
        tvSeason = (TextView) findViewById(R.id.tvSeason);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        gvShow = (GridView) findViewById(R.id.gvShow);
        ll_year = (LinearLayout) findViewById(R.id.ll_year);
        ll_Season = (LinearLayout) findViewById(R.id.ll_Season);
        ll_Month = (LinearLayout) findViewById(R.id.ll_Month);

        ll_year.setOnClickListener(this);
        ll_Season.setOnClickListener(this);
        ll_Month.setOnClickListener(this);
        initInfoData();
        initFunctionData();
    }

    /**
     * The feature-list request carries only the user id and the token, serialized by fastjson into
     * one JSON object string.
     */
    private void initFunctionData() {
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        functionPresent.getVipFunction(requestText);
    }

    /**
     * The price request adds the brand id under the key id. Its reply reaches
     * infoView.onVipInfoSuccess.
     */
    private void initInfoData() {
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        infoPresent.vipInfo(requestText);
    }

    GeneralView infoView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // On a login failure this shows the server message, wipes the stored login and opens
            // LoginActivity. All three views repeat these same steps.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(VipActivity.this, LoginActivity.class);
        }

        @Override
        public void onVipInfoSuccess(VipInfoEntity data) {
            super.onVipInfoSuccess(data);
            // Keeps the whole entity for the click handlers and shows each fee with a 元 suffix.
            // For example, a year fee of 198 is shown as 198元.
            mInfoData = data;
            platformCommission = data.getPlatformCommission();
            tvYear.setText(data.getVipYearFee() + "元");
            tvSeason.setText(data.getVipQuanterFee() + "元");
            tvMonth.setText(data.getVipMonthFee() + "元");
        }
    };

    GeneralView functionView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(VipActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetVipFunctionSuccess(VipFunctionEntity data) {
            super.onGetVipFunctionSuccess(data);
            // A new adapter is built over the returned list on each success and attached to the
            // grid, replacing any earlier one.
            imgShowAdapter = new CommonAdapter<VipFunctionListEntity>(VipActivity.this, data.getList(), R.layout.layout_item_imgshow) {
                @Override
                public void convert(CommonViewHolder helper, VipFunctionListEntity item) {

                    // fitCenter scales the bitmap to fit inside the ImageView and keeps its aspect
                    // ratio.
                    RequestOptions options = new RequestOptions();
                    options.fitCenter();
                    // The image URL is the stored image domain joined directly to the item's
                    // sample path, with no separator added between them.
                    Glide.with(VipActivity.this)
                            .asBitmap()
                            .load(AppPreferenceImplUtil.getImagedomain() + item.getSampleGraph())
                            .apply(options)
                            .into((ImageView) helper.getView(R.id.ivShow));
                    helper.setText(R.id.tvShow, item.getName());
                }
            };
            gvShow.setAdapter(imgShowAdapter);
        }

    };


    @Override
    public void onClick(View v) {
        // The three plan rows open the same OrderDialog flow. They differ only in title, duration
        // text, fee and the month count passed on, which is 12, 3 or 1.
        switch (v.getId()) {
            case R.id.ll_year:
                // NoDoubleClickUtil keeps a quick repeat tap from opening a second dialog.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    final OrderDialog dialog = new OrderDialog(this);
                    dialog.setMessage("年度会员", "12个月", mInfoData.getVipYearFee() + "元");
                    dialog.setSureOnclickListener(new OrderDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick(String code) {
                            // The invite code is optional. An empty code goes through and is left
                            // out of the order. A code of exactly six characters is kept. Any
                            // other length shows an error and stops here, so 12345 is rejected.
                            if (!TextUtils.isEmpty(code)) {
                                if (code.length() == 6) {
                                    recommendNum = code;
                                } else {
                                    showToast("邀请码填写错误");
                                    return;
                                }
                            } else {
                                recommendNum = code;
                            }
                            // The order is requested only when WxPay.hasPay returns true and the
                            // network check passes. Otherwise nothing is sent.
                            boolean hasPay = wxPay.hasPay(VipActivity.this);
                            if(hasPay){
                                if (AppUtil.isNetworkAvailableMsg(VipActivity.this, R.string.error_network)) {
                                    // The plan's month count is stored in preferences before the
                                    // order request is sent, so it is saved whatever the order's
                                    // outcome.
                                    AppPreferenceImplUtil.setVip("12");
                                    wxPayData(mInfoData.getVipYearFee(), "12", "年度会员");
                                }
                            }
                        }
                    });
                    dialog.setNoOnclickListener(new OrderDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            // Cancel only closes the dialog, and nothing is stored or sent.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.ll_Season:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    final OrderDialog dialog = new OrderDialog(this);
                    // Same flow as the year plan, using the quarter fee and a count of 3.
                    dialog.setMessage("季度会员", "3个月", mInfoData.getVipQuanterFee() + "元");
                    dialog.setSureOnclickListener(new OrderDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick(String code) {
                            if (!TextUtils.isEmpty(code)) {
                                if (code.length() == 6) {
                                    recommendNum = code;
                                } else {
                                    showToast("邀请码填写错误");
                                    return;
                                }
                            } else {
                                recommendNum = code;
                            }
                            boolean hasPay = wxPay.hasPay(VipActivity.this);
                            if(hasPay){
                                if (AppUtil.isNetworkAvailableMsg(VipActivity.this, R.string.error_network)) {
                                    AppPreferenceImplUtil.setVip("3");
                                    wxPayData(mInfoData.getVipQuanterFee(), "3", "季度会员");
                                }
                            }
                        }
                    });
                    dialog.setNoOnclickListener(new OrderDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.ll_Month:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    final OrderDialog dialog = new OrderDialog(this);
                    // Same flow again, using the month fee and a count of 1.
                    dialog.setMessage("月度会员", "1个月", mInfoData.getVipMonthFee() + "元");
                    dialog.setSureOnclickListener(new OrderDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick(String code) {
                            if (!TextUtils.isEmpty(code)) {
                                if (code.length() == 6) {
                                    recommendNum = code;
                                } else {
                                    showToast("邀请码填写错误");
                                    return;
                                }
                            } else {
                                recommendNum = code;
                            }
                            boolean hasPay = wxPay.hasPay(VipActivity.this);
                            if(hasPay){
                                if (AppUtil.isNetworkAvailableMsg(VipActivity.this, R.string.error_network)) {
                                    AppPreferenceImplUtil.setVip("1");
                                    wxPayData(mInfoData.getVipMonthFee(), "1", "月度会员");
                                }
                            }
                        }
                    });
                    dialog.setNoOnclickListener(new OrderDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }

    }

    /**
     * Builds the unified-order request from the chosen fee and month count, plus user, brand and
     * profile values read from preferences. The user id is sent twice, as userId and qywkUserId.
     */
    private void wxPayData(String order_price, String rechargeTime, String body) {
        Map<String, String> mDataMap = new HashMap<String, String>();
        // The invite code is added only when it is non-empty, so an empty or null code never
        // reaches the server.
        if (!TextUtils.isEmpty(recommendNum)) {
            mDataMap.put("recommendNum", recommendNum);
        }
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("order_price", order_price);
        mDataMap.put("rechargeTime", rechargeTime);
        mDataMap.put("platformCommission", platformCommission);
        // Joins the brand name, VIP充值, the price and 元. A price of 30 for brand X gives XVIP充值30元.
        mDataMap.put("description", AppPreferenceImplUtil.getBrandname() + "VIP充值" + order_price + "元");
        mDataMap.put("body", body);
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
        mDataMap.put("userName", AppPreferenceImplUtil.getNikeName());
        String requestText = JSON.toJSONString(mDataMap);
        wxPayPresent.wxPayUnifiedorder(requestText);
    }

    GeneralView wxPayView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(VipActivity.this, LoginActivity.class);
        }

        @Override
        public void onWxPayUnifiedorderSuccess(WxPayUnifiedorderEntity data) {
            super.onWxPayUnifiedorderSuccess(data);
            // Pay type 0 is written before the null check, so it is set even when no order came
            // back.
            AppPreferenceImplUtil.setTypePay("0");
            // A null order shows a retry message. Otherwise the network is checked again before
            // WxPay.pay starts payment with the returned order.
            if (data != null) {
                if (AppUtil.isNetworkAvailableMsg(VipActivity.this, R.string.error_network)) {
                   wxPay.pay(data);
                }
            } else {
                showToast("获取数据失败，请重试");
            }

        }
    };
}

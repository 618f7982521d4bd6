/*
 * Shows a mini app's picture and lets the user buy or renew it. The MiniAppsDetailEntity passed in
 * the "MiniApps" extra supplies the picture, name, price, status and agent id. The buy button
 * opens a full-screen popup with the name and price. Confirming compares
 * AppPreferenceImplUtil.getWeiBi() with the price and, if the balance is enough, sends the
 * purchase through SettingPresent. buyView's success callback then opens MiniAppActivity with the
 * returned agent id and finishes this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.MiniAppBuyEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDetailEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

public class BuyMiniAppActivity extends BaseActivity {

    private UITitleBar titleBar;
    private Button btnBuyMiniApp;
    private ImageView iv_xcx;
    /**
     * Read from the intent in onCreate. ininView uses it directly, so the "MiniApps" extra must be
     * present.
     */
    private MiniAppsDetailEntity miniApp;
    /**
     * Rebuilt on each accepted button click. Both popup buttons dismiss whichever window the field
     * holds at that moment.
     */
    private CustomPopWindow miniAppWindow;
    private SettingPresent miniAppsBuyNowPresent;

    /**
     * Handles the purchase response. onError only calls the superclass, so this class shows the
     * user no message of its own.
     */
    GeneralView buyView = new GeneralView() {

        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // The agent id from the response goes to MiniAppActivity as "agentId". This activity is
        // then finished, so Back does not return to it.
        public void onMiniAppBuySuccess(MiniAppBuyEntity data) {
            super.onMiniAppBuySuccess(data);
            Intent intent = new Intent(BuyMiniAppActivity.this, MiniAppActivity.class);
            intent.putExtra("agentId",data.getAgentId());
            startActivity(intent);
            AppBaseActivity.finishActivity(BuyMiniAppActivity.this);

        }

        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(BuyMiniAppActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清空数据
            AppActivityLauncherUtil.activityLauncher(BuyMiniAppActivity.this, LoginActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_mini_app);
        miniApp = (MiniAppsDetailEntity) getIntent().getSerializableExtra("MiniApps");
        titleBar = initTitle("制作小程序");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        iv_xcx = (ImageView) findViewById(R.id.iv_xcx);
        btnBuyMiniApp = (Button) findViewById(R.id.btnBuyMiniApp);
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .error(R.drawable.ic_miniapp_white)
                .placeholder(R.drawable.ic_miniapp_white);
        // Loads the picture center-cropped as a bitmap, with ic_miniapp_white shown while loading
        // and if the load fails.
        Glide.with(this).asBitmap().load(miniApp.getPicture()).apply(options).into(iv_xcx);
        btnBuyMiniApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    View view = LayoutInflater.from(BuyMiniAppActivity.this).inflate(R.layout.layout_popwindow_buy_miniapp, null);
                    view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (miniAppWindow != null) {
                                miniAppWindow.dissmiss();
                            }
                        }
                    });
                    view.findViewById(R.id.btnPayMiniApp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (miniAppWindow != null) {
                                LogUtils.i("weibiyue---"+AppPreferenceImplUtil.getWeiBi()+"---"+miniApp.getPrice());
                                // Double.valueOf throws if either string is null or not numeric.
                                // For example, a balance of "50" and a price of "30.5" buys, while
                                // "20" shows the top-up toast. The popup closes in both cases.
                                if (Double.valueOf(AppPreferenceImplUtil.getWeiBi()) >= Double.valueOf(miniApp.getPrice())) {
                                    buyNow();
                                } else {
                                    Toast.makeText(BuyMiniAppActivity.this, "微币余额不足，请充值!", Toast.LENGTH_SHORT).show();
                                }
                                miniAppWindow.dissmiss();
                            }
                        }
                    });
                    TextView tvWb = (TextView) view.findViewById(R.id.tvWb);
                    tvWb.setText(miniApp.getPrice() + "微币");

                    TextView tvMiniName = (TextView) view.findViewById(R.id.tvMiniName);
                    tvMiniName.setText(miniApp.getName());
                    // Full-screen and focusable, shown below the title bar at offset 0,0. A touch
                    // outside the popup dismisses it.
                    miniAppWindow = new CustomPopWindow.PopupWindowBuilder(BuyMiniAppActivity.this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) //显示大小
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)//是否获取焦点
                            .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                            .create()
                            .showAsDropDown(titleBar, 0, 0);


                }


            }
        });
    }

    /**
     * Creates a new SettingPresent on each call, bound to buyView.
     */
    private void buyNow() {
        miniAppsBuyNowPresent = new SettingPresent(this, buyView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());//用户ID
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());//企业微客ID
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());//tokenId
        // miniAppsId is always sent as "1", whichever entity was passed in.
        mDataMap.put("miniAppsId", "1");//购买小程序ID
        mDataMap.put("userName", AppPreferenceImplUtil.getMobile());//用户名（手机号）
        mDataMap.put("type", miniApp.getStatus());//购买类型  续费（2）  购买（1）
        mDataMap.put("androidPrice", miniApp.getPrice());//支付金额（微币）
        // A renewal (status "2") also sends the existing agentId and a one-year term. A purchase
        // sends neither.
        if("2".equals(miniApp.getStatus())){
            mDataMap.put("agentId",miniApp.getAgentId());//代理ID
            mDataMap.put("year","1");//续费年限
        }
        String requestText = JSON.toJSONString(mDataMap);
        miniAppsBuyNowPresent.miniAppsBuyNow(requestText);
    }
}

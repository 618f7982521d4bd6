/*
 * Collects a real name and Alipay account so the user can withdraw the commission described by the
 * record passed in the intent, while showing their avatar and nickname from stored preferences.
 * onCreate inflates the layout and registers the screen with ExitApplication, then ininView wires
 * the views and loads the avatar. A button tap is checked, turned into a JSON request and handed
 * to aliPresent. The outcome returns through the aliView callbacks, which either close the
 * withdrawal screens and reopen the list or send the user to login.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.RecordEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

public class WithDrawInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in ininView with aliView as its callback; aliView is a field initializer, so it
     * already exists before onCreate runs.
     */
    private VipPresent aliPresent;
    /**
     * Read from the intent extra "record"; the caller must supply it, because onClick reads its id
     * list and amounts without a null check.
     */
    private RecordEntity record;

    private UITitleBar titleBar;
    private ImageView iv_headImg;

    private TextView tv_name;
    private EditText ed_name;
    private EditText ed_alipay;
    private Button btnTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_info);
        titleBar = initTitle("填写信息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registering here lets the success callback close this screen through
        // finishActivityclass.
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        aliPresent = new VipPresent(this, aliView);
        record = (RecordEntity) getIntent().getSerializableExtra("record");
        iv_headImg = (ImageView) findViewById(R.id.iv_headImg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_alipay = (EditText) findViewById(R.id.ed_alipay);
        btnTx = (Button) findViewById(R.id.btnTx);
        btnTx.setOnClickListener(this);
        RequestOptions options = new RequestOptions();
        // Scales the image to fill the view and shows a bundled image if the avatar URL fails to
        // load.
        options.centerCrop().error(R.mipmap.yybc_b);
        // 图片
        Glide.with(this)
                .asBitmap()
                .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage())
                .apply(options)
                .into(new BitmapImageViewTarget(iv_headImg) {
                    // Replaces the default bitmap drawing with a circular drawable, so the avatar
                    // shows as a circle rather than a square.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv_headImg.setImageDrawable(circularBitmapDrawable);
                    }
                });
        tv_name.setText(AppPreferenceImplUtil.getNikeName());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTx://支付宝提现
                // Ignores a tap that comes too soon after the previous one, so a quick double
                // press cannot send two withdrawal requests.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Both fields are trimmed, so whitespace-only input counts as empty; the name
                    // is checked first, so only one toast appears even when both fields are blank.
                    if ("".equals(ed_name.getText().toString().trim())) {
                        ToastView.getInstance().show("请填写真实姓名", this);
                    } else if ("".equals(ed_alipay.getText().toString().trim())) {
                        ToastView.getInstance().show("请填写支付宝账号", this);
                    } else {
                        Map<String, String> mDataMap = new HashMap<>();
                        // The same stored user id is sent under both "userId" and "qywkUserId".
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                        // The record ids and the three money figures come straight from the passed
                        // record; nothing is recalculated or checked here.
                        mDataMap.put("qywkUserCommRecordIdList", record.getIdlist());

                        mDataMap.put("money", record.getCountmoney());
                        mDataMap.put("actualMoney", record.getActualMoney());
                        mDataMap.put("serviceCharge", record.getServiceChargeMoney());
                        mDataMap.put("withdrawRealname", ed_name.getText().toString().trim());
                        mDataMap.put("tradeType", "1");
                        mDataMap.put("alipayNum", ed_alipay.getText().toString().trim());
                        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
                        mDataMap.put("nickName", AppPreferenceImplUtil.getNikeName());
                        // fastjson turns the all-string map into one JSON object, which the
                        // presenter sends as the request body.
                        String requestText = JSON.toJSONString(mDataMap);
                        aliPresent.aliWithDraw(requestText);

                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates; the activity stays in ExitApplication's list until the success callback
        // removes it.
        super.onDestroy();
    }

    GeneralView aliView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Order matters: the earlier withdrawal screens are closed, a fresh WithDrawActivity
            // is opened, and only then is this screen finished.
            Toast.makeText(getApplicationContext(), "提现成功", Toast.LENGTH_SHORT).show();

            ExitApplication.getInstance().finishActivityclass(WithDrawActivity.class);
            ExitApplication.getInstance().finishActivityclass(GoWithDrawActivity.class);
            AppActivityLauncherUtil.activityLauncher(WithDrawInfoActivity.this, WithDrawActivity.class);
            ExitApplication.getInstance().finishActivityclass(WithDrawInfoActivity.class);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before LoginActivity opens, so the login screen starts
            // with no old session; this screen itself is not finished.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(WithDrawInfoActivity.this, LoginActivity.class);
        }
    };
}

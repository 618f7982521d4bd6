/*
 * Fetches the privacy agreement through InitializePresent with userId "1" and shows the returned
 * HTML in a TextView.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.InitializePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私条例
 */
public class RuleActivity extends BaseActivity {

    private UITitleBar titleBar;
    private InitializePresent initializePresent;
    private TextView tv_ystl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        titleBar = initTitle("隐私条例");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // init is a field, so it is already built when onCreate reaches this call.
        initializePresent = new InitializePresent(this,init);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", "1");
        String requestText = JSON.toJSONString(mDataMap);
        // tv_ystl is assigned only after this request starts, so onSuccess relies on the reply
        // arriving after initView returns.
        initializePresent.privacyAgreement(requestText);
        tv_ystl = (TextView) findViewById(R.id.tv_ystl);
    }

    GeneralView init=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            // Adds nothing beyond GeneralView's own error handling.
            super.onError(errorMsg);
        }
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The response data is turned into a string and parsed as HTML, so its tags show as
            // styled text instead of raw markup.
            tv_ystl.setText(Html.fromHtml(data.getData().toString()));
        }
    };
}

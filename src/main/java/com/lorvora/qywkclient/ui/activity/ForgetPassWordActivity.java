/*
 * Checks whether an entered account name is registered before moving on to password retrieval.
 * When btnNext is pressed and the network check passes, the trimmed name is sent as JSON through
 * UserPresent, and mPhoneSameView reads the reply. Only a success whose message equals 用户名已存在 lets
 * the user continue: the name is posted as a sticky forget_phone event, RetrievePassWordActivity
 * opens and this screen closes. Any other message, or an error, shows the 用户名未注册 dialog.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.UserPresent;
import com.lorvora.qywkclient.api.view.UserView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity implements
        View.OnClickListener {
    private UITitleBar titleBar;
    private TextView ed_forget_tel;
    private Button btnNext;
    private UserPresent mSamePresent;

    UserView mPhoneSameView = new UserView() {

        @Override
        public void onError(String errorMsg) {
            // Any request error is reported as an unregistered name; super.onError is not called.
            showDialog("用户名未注册");
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The check is an exact match on the server message. Only a reply saying the name
            // already exists lets the user continue.
            if ("用户名已存在".equals(data.getMessage())) {
                EventBus.getDefault().postSticky(
                        ed_forget_tel.getText().toString().trim(),
                        "forget_phone");
                AppActivityLauncherUtil.activityLauncher(
                        ForgetPassWordActivity.this,
                        RetrievePassWordActivity.class);
                // Finishing here means the back button does not return to this screen once
                // retrieval has started.
                finish();
            } else {
                showDialog("用户名未注册");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("忘记密码");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        mSamePresent = new UserPresent(this, mPhoneSameView);
        // Nothing else in this class assigns btnNext or ed_forget_tel, so the next line relies on
        // this call having filled both fields.
        UIIocView.findView(this, "btnNext", "ed_forget_tel");
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // No request is built when the network check returns false.
                if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("name", ed_forget_tel.getText().toString()
                            .trim());
                    String requestText = JSON.toJSONString(mDataMap);
                    mSamePresent.getPhoneBeing(requestText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

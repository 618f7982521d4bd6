/*
 * Lets the user change the account password. The save button first compares the trimmed
 * old-password field with the password stored in preferences; on a mismatch it shows a toast and
 * stops. Otherwise the validator checks all three fields. If they pass and the network is
 * available, only the new password is sent through SettingPresent.updatePwd. On success,
 * generalView stores it, posts "update_setting" and closes the screen; on a login failure it
 * clears the saved login and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
    private UITitleBar titleBar;
    private SettingPresent updatePwdPresent;
    private EditText tv_oldPwd,tv_newPwd,tv_newPwd2;
    private Button btnSave;
    /**
     * The new password as sent; onSuccess writes it to preferences.
     */
    private String pwd;
    /**
     * Reply callbacks for updatePwdPresent; each first calls the GeneralView base method.
     */
    GeneralView generalView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Stores the copy captured before sending, not the live field text.
            AppPreferenceImplUtil.setPassword(pwd);
            EventBus.getDefault().post("", "update_setting");
            finish();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            //清空自登陆的前 信息
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpdatePwdActivity.this, LoginActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // No EventBus registration on this screen; it only posts. There is no onDestroy override.
        titleBar = initTitle("修改密码");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        tv_oldPwd = (EditText) findViewById(R.id.tv_oldPwd);
        tv_newPwd = (EditText) findViewById(R.id.tv_newPwd);
        tv_newPwd2 = (EditText) findViewById(R.id.tv_newPwd2);
        // Uses updatePwd, not updateSetting, and reports to generalView.
        updatePwdPresent = new SettingPresent(this,generalView);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSave:
                // This check runs before any validation, and it needs an exact match of the
                // trimmed text. A mismatch, including an empty old field, shows the
                // wrong-old-password toast, and the validator never runs.
                if (tv_oldPwd.getText().toString().trim().equals(AppPreferenceImplUtil.getPassword())){
                    // Rules are listed as empty checks, then length checks, then the equality
                    // check. A 5-character entry such as "abc12" is below the 6 limit and fails,
                    // while "abc123" meets it. New entries "abc123" and "abc124" pass both length
                    // checks but fail the equality check.
                    Validator.getInstance().theme(1).
                            empty(tv_oldPwd,"请输入密码").
                            empty(tv_newPwd,"请输入密码").
                            empty(tv_newPwd2,"请输入密码").
                            betweenLen(tv_oldPwd, 6, 16, "密码长度在6~16之间").
                            betweenLen(tv_newPwd, 6, 16, "密码长度在6~16之间").
                            betweenLen(tv_newPwd2, 6, 16, "密码长度在6~16之间").
                            equals(tv_newPwd,tv_newPwd2,"两个密码不相同").
                            listener(new IValidationResultListener() {
                                @Override
                                public void onValidationSuccess() {
                                    // When the network is unavailable, pwd is left unchanged and
                                    // no request is sent.
                                    if (AppUtil.isNetworkAvailableMsg(UpdatePwdActivity.this, R.string.error_network)){
                                        // Captured just before the request so that onSuccess
                                        // persists exactly the value sent.
                                        pwd = tv_newPwd.getText().toString().trim();
                                        Map<String,String> mDataMap = new HashMap<>();
                                        mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("id",AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
                                        // The request carries only the new password, with the user
                                        // id twice and the token; the old password is not sent.
                                        mDataMap.put("password",tv_newPwd.getText().toString().trim());
                                        String requestText = JSON.toJSONString(mDataMap);
                                        updatePwdPresent.updatePwd(requestText);
                                    }
                                }

                                @Override
                                public void onValidationFailed(String message) {

                                }
                            }).validate();
                }else {
                    // Shown through ToastView instead of the validator, and nothing is sent.
                    ToastView.getInstance().show("原密码不正确", this);
                }
                break;
        }
    }
}

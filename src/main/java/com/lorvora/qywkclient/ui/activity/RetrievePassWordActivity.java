/*
 * Lets a user reset a forgotten password with an SMS code. The phone number arrives as a sticky
 * EventBus event tagged FORGET_PHONE and is kept in tel, which both requests send as "name". The
 * code button disables itself, starts a once-per-second countdown on mHandler and asks UserPresent
 * to send a code. The next button validates both passwords and the code, then calls
 * InitializePresent.findPassword. A successful reset opens LoginActivity and finishes this screen,
 * while a login failure clears stored login data and also opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.InitializePresent;
import com.lorvora.qywkclient.api.presenter.UserPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.UserView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseSendMsgEntity;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 忘记密码  找回密码
 */
public class RetrievePassWordActivity extends BaseActivity {

    /**
     * Tag shared between whoever posts the phone number and onEventForget; both sides must use
     * this same string.
     */
    public static final String FORGET_PHONE = "forget_phone";

    private InitializePresent pwdPresent;
    private UITitleBar titleBar;
    private EditText ed_set_pass1;
    private EditText ed_msg_code;//验证码
    private EditText ed_set_pass2;
    private Button btn_code_msg;
    private Button btnNext;

    /**
     * Set only by onEventForget; stays null if no FORGET_PHONE event was delivered.
     */
    private String tel;

    int count = 59;            // 倒计时的计数器
    String oldStr = "获取验证码";

    /**
     * 倒计时
     */
    Runnable counter = new Runnable() {

        @Override
        public void run() {
            try {
                // Shows count, then decrements it. Trace: the first run, posted immediately, shows
                // 59 and leaves 58; the run 58 seconds later shows 1 and leaves 0, so that same
                // run resets count to 59, restores oldStr and re-enables the button.
                btn_code_msg.setText(count-- + "");
                if (count == 0) {
                    count = 59;
                    btn_code_msg.setEnabled(true);
                    btn_code_msg.setText(oldStr);
                    mHandler.removeCallbacks(counter);
                } else {
                    mHandler.postDelayed(counter, 1000);
                }
            } catch (Exception e) {
                // Any exception stops the countdown by dropping the pending callback.
                mHandler.removeCallbacks(counter);
            }
        }
    };

    UserView mSendCodeView = new UserView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSendCodeSuccessByPhoneLogin(ResponseSendMsgEntity data) {
            super.onSendCodeSuccessByPhoneLogin(data);
            LogUtils.i("验证码发送成功");
            showToast("验证码发送成功");
        }
    };


    GeneralView generalView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before the user is sent to LoginActivity; this activity
            // is not finished on this path.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(RetrievePassWordActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            ToastView.getInstance().show("找回密码成功，请登录！", RetrievePassWordActivity.this);
            AppActivityLauncherUtil.activityLauncher(RetrievePassWordActivity.this, LoginActivity.class);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pass_word);
        // Sticky registration still delivers a FORGET_PHONE event posted before this activity
        // existed; onDestroy unregisters.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("找回密码");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Binds views by these names; the five fields are assigned nowhere else in this class.
        UIIocView.findView(this, "btnNext", "btn_code_msg", "ed_set_pass1", "ed_set_pass2", "ed_msg_code");
        // The code button's listener casts basePresenter back to UserPresent, which depends on
        // this assignment.
        basePresenter = new UserPresent(this, mSendCodeView);
        pwdPresent = new InitializePresent(this, generalView);
        btn_code_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 倒计时期间禁用按钮，结束时由 counter 重新启用
                btn_code_msg.setEnabled(false);
                // Because the button was disabled first, a second click cannot start a second
                // chain of ticks that would make the number fall twice per second.
                mHandler.post(counter);//验证码倒计时
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("name", tel);
                String requestText = JSON.toJSONString(mDataMap);
                ((UserPresent) basePresenter).getCode(requestText);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the listed order: each password non-empty and 6 to 16 characters,
                // both equal, code non-empty and exactly 4 characters. For example "abc123" and
                // "abc124" pass the length checks but fail the equality check, so
                // onValidationSuccess is not reached.
                Validator.getInstance().theme(1).empty(ed_set_pass1, "请输入密码").betweenLen(ed_set_pass1, 6,16, "密码长度在6~16之间").empty(ed_set_pass2, "请输入密码").betweenLen(ed_set_pass2, 6,16,"密码长度在6~16之间").equals(ed_set_pass1, ed_set_pass2,"两个密码不相同")
                        .empty(ed_msg_code, "验证码不能为空").length(ed_msg_code, 4, "验证码位数不对").listener(new IValidationResultListener() {
                    @Override
                    public void onValidationSuccess() {
                        // The request is sent only when the network check passes.
                        if (AppUtil.isNetworkAvailableMsg(RetrievePassWordActivity.this, R.string.error_network)) {
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("name", tel);
                            mDataMap.put("password", ed_set_pass1.getText().toString().trim());
                            mDataMap.put("checkCode", ed_msg_code.getText().toString().trim());
                            // The body holds the keys name, password and checkCode; password and
                            // code are trimmed first.
                            String requestText = JSON.toJSONString(mDataMap);
                            pwdPresent.findPassword(requestText);
                        }
                    }

                    @Override
                    public void onValidationFailed(String message) {

                    }
                }).validate();
            }
        });
    }

    /**
     * EventBus接收数据
     */
    @Subscriber(tag = FORGET_PHONE)
    public void onEventForget(String phone) {
        tel = phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

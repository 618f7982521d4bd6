/*
 * Registers a new account by phone number in steps that are each guarded by a name check. Tapping
 * the code button checks the phone through codeSamePresent; on success it starts a button
 * countdown and asks for an SMS code through basePresenter. Tapping register runs local field
 * validation, checks the name again through mSamePresent and, only if that passes, sends name,
 * password and code through mRegisterPresent. Each presenter has its own UserView, so each reply
 * reaches the handler for its step. A successful registration stores the user id and token, sets a
 * push alias, posts the user sticky and opens ChooseBrandActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.jakewharton.rxbinding.view.RxView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.UserPresent;
import com.lorvora.qywkclient.api.view.UserView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseRegisterEntity;
import com.lorvora.qywkclient.ui.entity.ResponseSendMsgEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Description : 用户注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private UITitleBar titleBar;

    private EditText ed_set_tel;
    private EditText ed_set_pass1;
    private EditText ed_set_pass2;
    private EditText ed_invicode;
    private EditText ed_msg_code;
    private Button btn_receive_msg;
    private UserPresent mRegisterPresent;
    private UserPresent mSamePresent;
    private UserPresent codeSamePresent;
    private Button btnRegister;
    private TextView tv_rule;
    /**
     * Static, so it keeps counting across activity instances; it is bumped before each JPush
     * setAlias call and passed as that call's sequence number.
     */
    public static int sequence = 1;


    /**
     * Seconds shown on the code button; counter shows it and then decrements it, so the button
     * reads 59, 58, … 1, and when count reaches 0 it resets to 59.
     */
    int count = 59;
    String oldStr = "获取验证码";
    /**
     * Posted on mHandler once per second; an exception stops the loop by removing pending posts.
     */
    Runnable counter = new Runnable() {

        @Override
        public void run() {
            try {
                btn_receive_msg.setText(count-- + "");

                // At zero the button is re-enabled and restored to oldStr, and no further post is
                // made, which ends the loop.
                if (count == 0) {
                    count = 59;
                    btn_receive_msg.setEnabled(true);
                    btn_receive_msg.setText(oldStr);
                    mHandler.removeCallbacks(counter);
                } else {
                    mHandler.postDelayed(counter, 1000);
                }
            } catch (Exception e) {
                mHandler.removeCallbacks(counter);
            }
        }
    };
    /**
     * Receives the SMS-code reply from basePresenter; it only logs and shows a toast.
     */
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

    /**
     * Receives the name-check reply started by the code button.
     */
    UserView mCodePhoneSameView = new UserView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
        }

        @Override
        public void onPhoneSame(ResponseEntity data) {
            super.onPhoneSame(data);
            // "000000" is the success code checked throughout; the button is disabled before
            // counter is posted so it cannot be tapped again during the countdown, and any other
            // code is treated as the name already existing.
            if ("000000".equals(data.getCode())) {
                btn_receive_msg.setEnabled(false);
                mHandler.post(counter);


                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("name", ed_set_tel.getText().toString().trim());

                String requestText = JSON.toJSONString(mDataMap);
                ((UserPresent) basePresenter).getCode(requestText);
            } else {
                showDialog("用户名已存在");
            }
        }
    };



    /**
     * Receives the name-check reply started by the register button; its onError also shows the
     * already-exists dialog instead of delegating to super.
     */
    UserView mPhoneSameView = new UserView() {
        @Override
        public void onError(String errorMsg) {
            showDialog("用户名已存在");
        }

        @Override
        public void onPhoneSame(ResponseEntity data) {
            super.onPhoneSame(data);
            if ("000000".equals(data.getCode())) {
                showToast("可以注册");
                // With no network the register request is skipped.
                if (!AppUtil.isNetworkAvailableMsg(RegisterActivity.this, R.string.error_network)) {
                } else {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("name", ed_set_tel.getText().toString().trim());
                    // Only the first password is sent; the validator has already required both
                    // entries to be equal.
                    mDataMap.put("password", ed_set_pass1.getText().toString().trim());
                    mDataMap.put("checkCode", ed_msg_code.getText().toString().trim());
                    String requestText = JSON.toJSONString(mDataMap);
                    mRegisterPresent.register(requestText);
                }
            } else {
                showDialog("用户名已存在");
            }

        }

    };
    /**
     * Receives the register reply; only code "000000" counts as success.
     */
    UserView mRegisterView = new UserView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onRegisterSuccess(ResponseRegisterEntity data) {
            super.onRegisterSuccess(data);
            if ("000000".equals(data.getCode())) {
                showToast("注册成功");
                LogUtils.i("userId-----" + data.getData().getUser().getId());
                UserinfoEntity userinfoEntity = new UserinfoEntity();
                userinfoEntity.setId(data.getData().getUser().getId());
                userinfoEntity.setTokenId(data.getData().getTokenId());
                AppPreferenceImplUtil.setUserId(data.getData().getUser().getId());
                AppPreferenceImplUtil.setTokenid(data.getData().getTokenId());
                // Incremented so each alias request gets a new sequence number.
                sequence = sequence + 1;
                // 设置JPush别名
                JPushInterface.setAlias(getApplicationContext(), sequence, data.getData().getUser().getId());
                // A sticky post under the tag "user_infos" stays available to subscribers that
                // register after this call.
                EventBus.getDefault().postSticky(userinfoEntity, "user_infos");
                AppActivityLauncherUtil.activityLauncher(RegisterActivity.this, ChooseBrandActivity.class);
                // finish removes registration from the back stack once brand choice has opened.
                finish();
            } else {
                showToast("注册失败");
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        titleBar = initTitle("注册");
        //设置标题栏文字颜色
        this.titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }


    private void initView() {
        btnRegister = (Button) findViewById(R.id.btnRegister);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(RegisterActivity.this, RuleActivity.class);
            }
        });
        btnRegister.setOnClickListener(this);

        UIIocView.findView(this, "ed_set_tel", "ed_set_pass1", "ed_set_pass2", "ed_invicode", "ed_msg_code", "btn_receive_msg");
        // Four presenters, one per UserView, so each reply goes to the handler for its step;
        // basePresenter, a field of the base class, handles the SMS code request.
        basePresenter = new UserPresent(this, mSendCodeView);
        mSamePresent = new UserPresent(this, mPhoneSameView);
        codeSamePresent = new UserPresent(this, mCodePhoneSameView);
        mRegisterPresent = new UserPresent(this, mRegisterView);


        // NoDoubleClickUtil drops rapid repeat taps; an empty phone shows a toast, no network
        // skips the request, and otherwise the name check starts.
        RxView.clicks(btn_receive_msg).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (ed_set_tel.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写手机号", RegisterActivity.this);
                    } else {
                        if (!AppUtil.isNetworkAvailableMsg(RegisterActivity.this, R.string.error_network)) {

                        } else {
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("name", ed_set_tel.getText().toString().trim());
                            String requestText = JSON.toJSONString(mDataMap);
                            codeSamePresent.getPhoneSame(requestText);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Rules in order: phone non-empty with length 11, both passwords non-empty
                    // with length 6–16 and equal, and an SMS code that is non-empty with length 4.
                    Validator.getInstance().theme(1).empty(ed_set_tel, "请输入手机号").length(ed_set_tel, 11, "请输入正确的手机号")
                            .empty(ed_set_pass1, "请输入密码")
                            .betweenLen(ed_set_pass1, 6, 16, "密码长度在6~16之间")
                            .empty(ed_set_pass2, "请输入密码")
                            .betweenLen(ed_set_pass2, 6, 16, "密码长度在6~16之间")
                            .equals(ed_set_pass1, ed_set_pass2, "两个密码不相同")
                            .empty(ed_msg_code, "验证码不能为空").length(ed_msg_code, 4, "验证码位数不对")
                            .listener(new IValidationResultListener() {
                                @Override
                                public void onValidationSuccess() {
                                    if (!AppUtil.isNetworkAvailableMsg(RegisterActivity.this, R.string.error_network)) {
                                    } else {
                                        Map<String, String> mDataMap = new HashMap<>();
                                        mDataMap.put("name", ed_set_tel.getText().toString().trim());
                                        String requestText = JSON.toJSONString(mDataMap);
                                        mSamePresent.getPhoneSame(requestText);
                                    }
                                }

                                @Override
                                public void onValidationFailed(String message) {

                                }

                            })
                            .validate();
                }
                break;
            default:
                break;
        }
    }


}

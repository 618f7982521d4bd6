/*
 * Lets the user change the stored mobile number. The save action checks that the field is not
 * empty and the network is available. It then stores the trimmed number in mPendingMobile and
 * sends it through SettingPresent. On success, generalView writes mPendingMobile to preferences,
 * posts "update_setting" and closes the screen; on a login failure it clears the saved login and
 * opens LoginActivity. A second presenter, UserPresent, reports to mPhoneSameView: a "000000" code
 * hands the number to RetrievePassWordActivity through a sticky "forget_phone" event, and any
 * other code or an error shows a dialog.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.presenter.UserPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.UserView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener{
    private UITitleBar titleBar;
    private SettingPresent settingPresent;
    private EditText ed_phone;
    private ImageView btnClrAcco;
    /**
     * UserPresent built in initView with mPhoneSameView as its callback.
     */
    private UserPresent mSamePresent;
    /**
     * The number as sent by click(); onSuccess persists this copy, so edits made while waiting do
     * not change the stored value.
     */
    private String mPendingMobile;
    GeneralView generalView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            //清空自登陆的前 信息
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpdatePhoneActivity.this, LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Runs when the settingPresent update succeeds; unlike the email screen, it saves the
        // captured copy, not the live field text.
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            AppPreferenceImplUtil.setMobile(mPendingMobile);
            EventBus.getDefault().post("", "update_setting");
            finish();
        }
    };
    /**
     * Callbacks for mSamePresent. onError and a non-"000000" code both show the same dialog text,
     * and only the "000000" case leaves this screen.
     */
    UserView mPhoneSameView = new UserView() {
        @Override
        public void onError(String errorMsg) {
            showDialog("用户名已存在");
        }

        @Override
        public void onPhoneSame(ResponseEntity data) {
            super.onPhoneSame(data);
            // The literal is on the left, so a null code falls to the else branch instead of
            // throwing.
            if ("000000".equals(data.getCode())){
                // Posted as sticky so that RetrievePassWordActivity, started on the next line, can
                // still receive the trimmed number after it registers.
                EventBus.getDefault().postSticky(ed_phone.getText().toString().trim(), "forget_phone");
                AppActivityLauncherUtil.activityLauncher(UpdatePhoneActivity.this,RetrievePassWordActivity.class);
                // Closes this screen once the retrieve-password screen is launched.
                finish();
            }
            else {
                showDialog("用户名已存在");
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        EventBus.getDefault().register(this);
        titleBar = initTitle("修改手机号");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView)findViewById(R.id.btnClrAcco);
        // Created before ed_phone is looked up; this is fine because the callbacks read ed_phone
        // only when they fire.
        mSamePresent = new UserPresent(this,mPhoneSameView);
        btnClrAcco.setOnClickListener(this);
        ed_phone = (EditText)findViewById(R.id.ed_phone);
        // Filled before the watcher is attached, so the clear button is not shown by this setText.
        ed_phone.setText(AppPreferenceImplUtil.getMobile());
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including one that empties the field, shows the clear button.
                btnClrAcco.setVisibility(View.VISIBLE);
            }
        });
        settingPresent = new SettingPresent(this,generalView);
        titleBar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.btn_save;
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });
    }

    private void click(){
        // The only rule is non-empty; no format check is applied to the number.
        Validator.getInstance().theme(1).
                empty(ed_phone,"请输入手机号").
                listener(new IValidationResultListener() {
                    @Override
                    public void onValidationSuccess() {
                        // When the network check fails, nothing is sent and mPendingMobile keeps
                        // its previous value; the check is given the error_network string
                        // resource.
                        if (AppUtil.isNetworkAvailableMsg(UpdatePhoneActivity.this, R.string.error_network)){
                            // Captured only when the request is actually about to go out.
                            mPendingMobile = ed_phone.getText().toString().trim();

                            //修改电话的  接口
                            Map<String,String> mDataMap = new HashMap<>();
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("id",AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            // The number is sent under the "name" key. With user 7 and field "
                            // 13800000000 ", the map holds userId 7, id 7, the stored tokenId and
                            // name 13800000000.
                            mDataMap.put("name",ed_phone.getText().toString().trim());
                            String requestText = JSON.toJSONString(mDataMap);
                            settingPresent.updateSetting(requestText);
                        }
                    }

                    @Override
                    public void onValidationFailed(String message) {

                    }
                }).validate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClrAcco:
                // Clearing triggers afterTextChanged, which keeps the clear button visible.
                ed_phone.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

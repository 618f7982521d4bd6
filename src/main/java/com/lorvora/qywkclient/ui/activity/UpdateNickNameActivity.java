/*
 * Lets the user change the stored nickname. Saving sends whatever the field holds, with no
 * validation. click() copies the trimmed text into pendingNickName and sends it through
 * SettingPresent with the user id and token. On success, generalView stores pendingNickName, posts
 * "update_setting" and closes the screen; on a login failure it clears the saved login and opens
 * LoginActivity. The value is captured before sending, so edits made while the request is pending
 * do not change what gets stored.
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

public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener{
    private UITitleBar titleBar;
    private SettingPresent settingPresent;
    private EditText ed_nick_name;
    private ImageView btnClrAcco;
    /**
     * Set by each click() to the text that was sent, and null until the first save. Each save
     * overwrites it, so a success callback stores the most recent value sent.
     */
    private String pendingNickName;

    /**
     * Reply callbacks for settingPresent; each first calls the GeneralView base method.
     */
    GeneralView generalView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            //清空自登陆的前 信息
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpdateNickNameActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Stores the copy taken in click(), not the current field text.
            AppPreferenceImplUtil.setNikeName(pendingNickName);
            // Empty payload; subscribers react to the "update_setting" tag.
            EventBus.getDefault().post("", "update_setting");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        // This is a plain registration only, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        titleBar = initTitle("修改昵称");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView)findViewById(R.id.btnClrAcco);
        btnClrAcco.setOnClickListener(this);
        ed_nick_name = (EditText)findViewById(R.id.ed_nick_name);
        // Filled before the watcher exists, so this setText does not show the clear button.
        ed_nick_name.setText(AppPreferenceImplUtil.getNikeName());
        ed_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, even to an empty field, makes the clear button visible.
                btnClrAcco.setVisibility(View.VISIBLE);
            }
        });
        settingPresent = new SettingPresent(this,generalView);
        // Icon-only save action (empty text) that calls click().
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

    /**
     * No validator here, so an empty or spaces-only field is sent as an empty nickname after
     * trimming.
     */
    private void click(){
        // Captured before the request is built, so onSuccess saves exactly what was sent.
        pendingNickName = ed_nick_name.getText().toString().trim();
        Map<String,String> mDataMap = new HashMap<>();
        // The user id appears under both "userId" and "id"; fastjson serializes the map to a JSON
        // object string.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id",AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The same trimmed text as pendingNickName, sent under the "nickname" key.
        mDataMap.put("nickname",ed_nick_name.getText().toString().trim());
        String requestText = JSON.toJSONString(mDataMap);
        settingPresent.updateSetting(requestText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClrAcco:
                // Emptying the field fires afterTextChanged, which leaves the clear button shown.
                ed_nick_name.setText("");
                break;
        }
    }
}

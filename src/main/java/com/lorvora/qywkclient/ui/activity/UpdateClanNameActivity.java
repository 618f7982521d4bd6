/*
 * Renames the team. The edit field starts with the team name cached in preferences. A save icon in
 * the title bar sends the trimmed text and the stored clan id through TeamPresent.updateTeamName.
 * On success the cached name is updated, an empty event is posted on
 * TeamUpdateInfoActivity.UPDATE_TEAM so that screen fetches again, and this screen finishes.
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
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

//修改团队名称
public class UpdateClanNameActivity extends BaseActivity implements View.OnClickListener {
    private UITitleBar titleBar;
    private EditText ed_nick_name;
    private ImageView btnClrAcco;
    private TeamPresent updateNamePresent;
    /**
     * Holds the text captured when the request is sent. onSuccess writes this value, not whatever
     * the field holds by the time the reply arrives.
     */
    private String pendingTeamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_clan_name);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        titleBar = initTitle("修改名称");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView) findViewById(R.id.btnClrAcco);
        btnClrAcco.setOnClickListener(this);
        ed_nick_name = (EditText) findViewById(R.id.ed_nick_name);
        // Set before the watcher is attached, so the prefill by itself does not reveal the clear
        // button.
        ed_nick_name.setText(AppPreferenceImplUtil.getTeamName());
        ed_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change shows the clear button, including clearing the field: setText("")
                // fires this as well. Nothing in this class hides the button again.
                btnClrAcco.setVisibility(View.VISIBLE);
            }
        });
        updateNamePresent = new TeamPresent(this, gInitView);
        // An icon-only action with empty text and the save drawable. Tapping it calls click.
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
     * Builds the rename request from the user id, the clan id as the record id, the token, and the
     * trimmed name.
     */
    private void click() {
        // The cached name is updated only in onSuccess, after the server accepts it.
        pendingTeamName = ed_nick_name.getText().toString().trim();
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getClanId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("name", ed_nick_name.getText().toString().trim());
        String requestText = JSON.toJSONString(mDataMap);
        updateNamePresent.updateTeamName(requestText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClrAcco:
                // Only empties the field; nothing is sent until the save action is tapped.
                ed_nick_name.setText("");
                break;
        }
    }

    /**
     * Callbacks for updateTeamName. Errors go only to the base class, so the field and the cached
     * name stay unchanged.
     */
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpdateClanNameActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            AppPreferenceImplUtil.setTeamName(pendingTeamName);
            ToastView.getInstance().show("修改成功", UpdateClanNameActivity.this);
            // The payload is empty. TeamUpdateInfoActivity, while registered, ignores it and just
            // fetches the team again from the server.
            EventBus.getDefault().post("", TeamUpdateInfoActivity.UPDATE_TEAM);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

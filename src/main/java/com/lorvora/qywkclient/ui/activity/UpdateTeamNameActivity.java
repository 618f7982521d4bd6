/*
 * Lets the user edit the team name and submit it to the server through TeamPresent. The field is
 * prefilled from preferences. The title-bar save action calls click(), which keeps the trimmed
 * text in pendingTeamName and sends it with the user id, team id and token as one JSON map.
 * gInitView handles the reply. On success it stores that kept value, posts an empty event tagged
 * "update_team" and closes the screen. On a login failure it clears the stored login data and
 * opens the login screen.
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

/**
 * Screen for renaming the current team; the new name is sent to the server when the title-bar
 * save action is tapped, and saved locally once the server accepts it.
 */
public class UpdateTeamNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in initView before the save action is added, so click() never reaches it while it is
     * still null.
     */
    private TeamPresent updateNamePresent;
    private UITitleBar titleBar;
    private EditText ed_nick_name;
    private ImageView btnClrAcco;
    /**
     * Trimmed name captured by click(). onSuccess writes this value to preferences, not whatever
     * the field holds when the reply arrives.
     */
    private String pendingTeamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_team_name);
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        EventBus.getDefault().register(this);
        titleBar = initTitle("修改名称");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }


    private void initView() {
        btnClrAcco = (ImageView)findViewById(R.id.btnClrAcco);
        btnClrAcco.setOnClickListener(this);

        ed_nick_name = (EditText)findViewById(R.id.ed_nick_name);


        // Filled before the watcher is attached below, so this prefill does not make the clear
        // button visible.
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
                // Shows the clear button after every edit, including the clearing done in onClick.
                // Nothing in this class hides it again.
                btnClrAcco.setVisibility(View.VISIBLE);
            }
        });


        // gInitView is a field initializer, so it already exists by the time this constructor call
        // runs.
        updateNamePresent = new TeamPresent(this, gInitView);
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
     * Callbacks for the rename request. onError only defers to GeneralView and shows nothing
     * itself.
     */
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Login data is cleared before the login screen is launched. This activity itself is
            // not finished here.
            ClearLogin.clearLoginInfo();

            AppActivityLauncherUtil.activityLauncher(UpdateTeamNameActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            AppPreferenceImplUtil.setTeamName(pendingTeamName);

            ToastView.getInstance().show("修改成功", UpdateTeamNameActivity.this);
            // Subscribers to the "update_team" tag receive an empty string, so only the tag
            // carries meaning.
            EventBus.getDefault().post("", "update_team");
            finish();
        }

    };

    private void click() {
        // The name is written to preferences only in onSuccess, after the server accepts it.
        pendingTeamName = ed_nick_name.getText().toString().trim();




        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getTeamid());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // Re-reads the field instead of using pendingTeamName. Both hold the same trimmed text,
        // because nothing runs between the two reads.
        mDataMap.put("name", ed_nick_name.getText().toString().trim());




        String requestText = JSON.toJSONString(mDataMap);
        updateNamePresent.updateTeamName(requestText);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btnClrAcco:
                // Emptying the field fires afterTextChanged, which keeps the clear button shown.
                ed_nick_name.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

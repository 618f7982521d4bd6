/*
 * Edits the name of the current group and sends it through GroupPresent. The text box opens with
 * Constant.groupName; the clear icon empties it and the back icon closes the screen. The right
 * button checks the text and calls initUpGroupName. upGroupNameView then handles the reply: a
 * login failure leads to the login screen, and a success reply stores the name in Constant and
 * closes the screen.
 */
package com.lorvora.qywkclient.group;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.utils.Constant;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 群名称修改 (owner or admin of the current group, Constant.groupItemId): Group.getUpDataGroup
 * type "4"; on success the new name becomes Constant.groupName.
 */
public class UpGroupNameActivity extends AppCompatActivity {
    private TextView mbtn_right;
    private ImageView mbtn_left_name, mrl_delet;
    private EditText mrl_edname;
    /**
     * The text last submitted. It is kept in a field because the reply callback stores this value,
     * not anything from the reply.
     */
    private String name;
    private GroupPresent upGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_person_name);
        mbtn_right = (TextView) findViewById(R.id.btn_right);
        mbtn_left_name = (ImageView) findViewById(R.id.btn_left_name);
        mrl_edname = (EditText) findViewById(R.id.rl_edname);
        mrl_delet = (ImageView) findViewById(R.id.rl_delet);

        mrl_edname.setText(Constant.groupName);
        mbtn_left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mrl_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mrl_edname.setText("");
            }
        });
        mbtn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is refused; text made only of spaces, such as "  ", passes
                // TextUtils.isEmpty and is sent as the name.
                name = String.valueOf(mrl_edname.getText());
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(UpGroupNameActivity.this, "群名称不能为空，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    initUpGroupName(name);
                }
            }
        });
    }

    private void initUpGroupName(String groupName) {
        // A new presenter is made on each submit, bound to upGroupNameView.
        upGroupName = new GroupPresent(this, upGroupNameView);
        // The body holds userId, groupId, type, groupName and tokenId as one JSON object. groupId
        // is the id set when a group was tapped on the group list.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "4");
        mDataMap.put("groupName", groupName);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        upGroupName.getUpDataGroup(JSON.toJSONString(mDataMap));
    }

    GeneralView upGroupNameView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpGroupNameActivity.this, LoginActivity.class);
        }

        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);
            // Only code "000000" counts as success and updates Constant.groupName. On any other
            // code the screen still closes, with no toast, and the old name stays.
            if (data.getCode().equals("000000")) {
                Constant.groupName = name;
                Toast.makeText(UpGroupNameActivity.this, "群名字修改成功", Toast.LENGTH_LONG).show();
            }
            finish();
        }
    };
}

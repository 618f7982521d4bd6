/*
 * Lets the user change their own nickname inside the current group. The edit box starts from the
 * shared Constant.groupPersonName. The confirm button checks the text, and initUpName sends it as
 * JSON through GroupPresent. The server's reply reaches the upNameView callback, which on code
 * "000000" writes the new name back to Constant.groupPersonName and then closes the screen.
 */
package com.lorvora.qywkclient.group;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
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
 * 群个人昵称修改
 */

public class UpPersonNameActivity extends AppCompatActivity {
    private TextView mtext_right_name,mbtn_right;
    private ImageView mbtn_left_name, mpersonrl_delet;
    private EditText mrl_edname;
    /**
     * Set just before initUpName is called, because the success callback later reads this field
     * and not the edit box.
     */
    private String name;
    private GroupPresent upName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_person_name);
        // The translucent status and navigation flags are only requested on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // initView has to run before initData, since initData fills the edit box and attaches
        // listeners to these view fields.
        initView();
        initData();
    }





    private void initData() {
        mrl_edname.setText(Constant.groupPersonName);
        mbtn_left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpPersonNameActivity.this.finish();
            }
        });
        mpersonrl_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the box; the empty-name check runs when the confirm button is
                // pressed.
                mrl_edname.setText("");
            }
        });
        mbtn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = String.valueOf(mrl_edname.getText());
                // Three outcomes: empty text shows a toast, a length of 1 to 10 sends the request,
                // and anything longer shows a too-long toast. Length counts UTF-16 chars, so ten
                // Chinese characters pass and eleven are rejected.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(UpPersonNameActivity.this, "昵称不能为空，请重新输入", Toast.LENGTH_LONG).show();
                }else if(name.length()>=1&&name.length()<=10){
                    initUpName(name);
                }else {
                    Toast.makeText(UpPersonNameActivity.this, "昵称长度过长，请重新输入", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private void initView() {
        mbtn_right = (TextView) findViewById(R.id.btn_right);
        mbtn_left_name = (ImageView) findViewById(R.id.btn_left_name);
        mrl_edname = (EditText) findViewById(R.id.rl_edname);
        mpersonrl_delet= (ImageView)findViewById(R.id.rl_delet);
    }



    private void initUpName(String groupName) {
        // A new presenter is built on each submit and bound to upNameView, which receives its
        // results.
        upName = new GroupPresent(this, upNameView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        // The request carries type "2" with a nickname field, and the target group comes from the
        // shared Constant.groupItemId.
        mDataMap.put("type", "2");
        mDataMap.put("nickname", groupName);
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        NettyLog.e("---userId---" + AppPreferenceImplUtil.getUserId()
                        + "--groupId---" + Constant.groupItemId
                        + "--type--" + 1
                        + "--groupName--" + groupName
        );
        upName.getUpDataGroup(requestText);
    }

    GeneralView upNameView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            // Errors go only to the base handler; this screen stays open and shows nothing of its
            // own.
            super.onError(errorMsg);

        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Login failure clears the stored login before opening LoginActivity, so the next
            // login starts fresh.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpPersonNameActivity.this, LoginActivity.class);
        }
        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);

            // Only "000000" updates the shared nickname; any other code closes the screen without
            // a message. A null code would throw here.
            if (data.getCode().equals("000000")) {
                Constant.groupPersonName=name;
                Toast.makeText(UpPersonNameActivity.this, "群个人昵称修改成功", Toast.LENGTH_LONG).show();
            }
            // Runs whatever the code was, so every reply that reaches this method closes the
            // screen.
            finish();
            NettyLog.e("修改代码--getCode--" + data.getCode());
        }
    };




}

/*
 * Lets the user edit a column's paid status, price, and invite-reward share, then sends the
 * changes to the server. onCreate reads the ColumnDetailsEntity from the launching intent, and
 * initView fills the checkboxes and inputs from it. The two checkboxes keep the string flags isPay
 * and isDivided in step with what the user sees, and the save handler builds its request from
 * those flags. The presenter reports the server's answer to updateView, which closes the screen on
 * success or sends the user to login when the session is rejected.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

public class EditColumnPaySettingActivity extends BaseActivity {
    private UITitleBar titleBar;

    private CheckBox checkbox_enable1;
    private CheckBox checkbox_enable2;
    private LinearLayout llPrice;
    private LinearLayout llDivided;
    private EditText edPrice;
    private EditText edDivided;
    private Button btnSave;

    private CollegePresent updatePresent;

    /**
     * Mirrors checkbox_enable1 as "1" (paid) or "0" (free) and is sent as the "isfree" value; it
     * also decides whether a price is required and sent.
     */
    private String isPay = "0";
    /**
     * Mirrors checkbox_enable2 as "1" or "0" and is sent as "hasInviteRewards"; it also decides
     * whether "inviteRewards" is sent.
     */
    private String isDivided = "0";

    private ColumnDetailsEntity columnData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_column_pay_setting);
        titleBar = initTitle("付费设置");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // This must run before initView, because initView reads the column's current settings and
        // id from columnData.
        columnData = (ColumnDetailsEntity)getIntent().getSerializableExtra("columnData");
        initView();
    }

    private void initView() {
        // updateView is a field initializer, so it already exists when the presenter is built
        // here.
        updatePresent = new CollegePresent(this, updateView);

        // None of the fields named in this list are assigned anywhere else in this class, so the
        // code below depends on this call.
        UIIocView.findView(this, "checkbox_enable1", "checkbox_enable2", "llPrice", "llDivided", "edPrice", "edDivided", "btnSave");

        // An isfree of "0" starts the screen as free with the price row hidden; any other value
        // shows the stored price.
        if ("0".equals(columnData.getIsfree())) {
            isPay = "0";
            checkbox_enable1.setChecked(false);
            llPrice.setVisibility(View.GONE);
        } else {
            isPay = "1";
            edPrice.setText(columnData.getPrice());
            // Places the cursor after the prefilled price so typing appends to it.
            edPrice.setSelection(columnData.getPrice().length());
            checkbox_enable1.setChecked(true);
            llPrice.setVisibility(View.VISIBLE);
        }

        // The same pattern as above applies to invite rewards: "0" hides the share row, and any
        // other value prefills and shows it.
        if ("0".equals(columnData.getHasInviteRewards())) {
            isDivided = "0";
            llDivided.setVisibility(View.GONE);
            checkbox_enable2.setChecked(false);
        } else {
            isDivided = "1";
            edDivided.setText(columnData.getInviteRewards());
            llDivided.setVisibility(View.VISIBLE);
            checkbox_enable2.setChecked(true);
        }

        // The listeners are attached only after the initial setChecked calls, so those calls do
        // not trigger them; the flags were already set by hand above.
        checkbox_enable1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPay = "1";
                    llPrice.setVisibility(View.VISIBLE);
                } else {
                    isPay = "0";
                    llPrice.setVisibility(View.GONE);
                }
            }
        });

        checkbox_enable2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDivided = "1";
                    llDivided.setVisibility(View.VISIBLE);
                } else {
                    isDivided = "0";
                    llDivided.setVisibility(View.GONE);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes ahead only when isDoubleClick() returns false.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The request takes one of four shapes set by the two flags: "price" is added
                    // only when isPay is "1", and "inviteRewards" only when isDivided is "1". For
                    // example, with pay checked at "9.9" and rewards unchecked, the request holds
                    // userId, tokenId, id, isfree="1", price="9.9" and hasInviteRewards="0".
                    if ("0".equals(isPay)) {
                        if ("0".equals(isDivided)) {
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            mDataMap.put("id", columnData.getId());
                            mDataMap.put("isfree", isPay);
                            mDataMap.put("hasInviteRewards", isDivided);
                            String requestText = JSON.toJSONString(mDataMap);
                            updatePresent.updateColumn(requestText);
                        } else {
                            // When the column is free but rewards are on, a blank share stops the
                            // save with a prompt.
                            if (edDivided.getText().toString().trim().isEmpty()) {
                                ToastView.getInstance().show("请输入分成比例", EditColumnPaySettingActivity.this);
                            } else {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("id", columnData.getId());
                                mDataMap.put("isfree", isPay);
                                mDataMap.put("hasInviteRewards", isDivided);
                                mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                String requestText = JSON.toJSONString(mDataMap);
                                updatePresent.updateColumn(requestText);
                            }
                        }
                    } else {
                        // When the column is paid, a blank price stops the save before the reward
                        // flag is looked at.
                        if (edPrice.getText().toString().trim().isEmpty()) {
                            ToastView.getInstance().show("请输入价格", EditColumnPaySettingActivity.this);
                        } else {
                            if ("0".equals(isDivided)) {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("id", columnData.getId());
                                mDataMap.put("isfree", isPay);
                                mDataMap.put("price", edPrice.getText().toString().trim());
                                mDataMap.put("hasInviteRewards", isDivided);
                                String requestText = JSON.toJSONString(mDataMap);
                                updatePresent.updateColumn(requestText);
                            } else {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("id", columnData.getId());
                                mDataMap.put("isfree", isPay);
                                mDataMap.put("price", edPrice.getText().toString().trim());
                                mDataMap.put("hasInviteRewards", isDivided);
                                mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                String requestText = JSON.toJSONString(mDataMap);
                                updatePresent.updateColumn(requestText);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * This callback receives the presenter's result for updateColumn and is shared by every save
     * path above.
     */
    GeneralView updateView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            // On error, only the base handling runs, and the screen stays open so the user can try
            // again.
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(EditColumnPaySettingActivity.this.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            // On success, a toast confirms the change and then this screen is finished.
            AppBaseActivity.finishActivity(EditColumnPaySettingActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(EditColumnPaySettingActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // The stored login is cleared before the login screen opens, so the rejected token is
            // not reused.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditColumnPaySettingActivity.this, LoginActivity.class);
        }
    };
}

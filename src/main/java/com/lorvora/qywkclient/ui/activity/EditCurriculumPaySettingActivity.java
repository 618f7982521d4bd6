/*
 * Edits a course's paid status and invite-reward share, then saves both with one update request.
 * On start it reads the course passed under the "curriculum" extra and pre-fills the two
 * checkboxes, the price field and the reward field. Each checkbox sets a "0"/"1" string flag and
 * shows or hides its input row. Save checks whichever inputs are switched on, builds a JSON map
 * and sends it through CollegePresent.updateCurriculum. Success shows a toast and closes the
 * screen; a login failure clears the login and opens LoginActivity.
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
import com.lorvora.qywkclient.ui.entity.CurriculumInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe：编辑课程付费设置
 */
public class EditCurriculumPaySettingActivity extends BaseActivity{

    private LinearLayout llPrice;
    private EditText edPrice;
    private LinearLayout llDivided;
    private EditText edDivided;
    private Button btnSave;
    private UITitleBar titleBar;

    /**
     * checkbox_enable1 drives isPay and the price row; checkbox_enable2 drives isDivided and the
     * reward row.
     */
    private CheckBox checkbox_enable1;
    private CheckBox checkbox_enable2;
    /**
     * Holds "1" while checkbox_enable1 is checked and "0" otherwise, and is sent as is under the
     * key "isfree".
     */
    private String isPay="0";
    /**
     * Holds "1" while checkbox_enable2 is checked, and is sent under "hasInviteRewards".
     */
    private String isDivided="0";
    private CollegePresent updatePresent ;
    private CurriculumInfoEntity curriculumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_curriculum_pay_setting);
        titleBar = initTitle("付费设置");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        curriculumInfo = (CurriculumInfoEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    private void initView() {
        updatePresent = new CollegePresent(this, updateView);

        UIIocView.findView(this, "checkbox_enable1", "checkbox_enable2", "llPrice", "llDivided", "edPrice", "edDivided", "btnSave");
        // Only the exact string "0" counts as unchecked; any other isfree value, null included,
        // pre-fills the price. getPrice must then be non-null, because its length places the
        // cursor at the end of the text.
        if("0".equals(curriculumInfo.getIsfree())){
            isPay="0";
            checkbox_enable1.setChecked(false);
            llPrice.setVisibility(View.GONE);
        }else{
            isPay="1";
            edPrice.setText(curriculumInfo.getPrice());
            edPrice.setSelection(curriculumInfo.getPrice().length());
            checkbox_enable1.setChecked(true);
            llPrice.setVisibility(View.VISIBLE);
        }

        // Follows the same rule as isfree: any value other than "0" shows the reward row filled
        // with inviteRewards.
        if("0".equals(curriculumInfo.getHasInviteRewards())){
            isDivided="0";
            llDivided.setVisibility(View.GONE);
            checkbox_enable2.setChecked(false);
        }else{
            isDivided="1";
            edDivided.setText(curriculumInfo.getInviteRewards());
            llDivided.setVisibility(View.VISIBLE);
            checkbox_enable2.setChecked(true);
        }

        // The setChecked calls above run before the listeners are attached, so they fire no
        // callbacks. From here on, the listeners keep the flags and the row visibility in step.
        checkbox_enable1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){  //这里用的是选中、没有选中的判断
                    isPay="1";
                    llPrice.setVisibility(View.VISIBLE);
                }else{
                    isPay="0";
                    llPrice.setVisibility(View.GONE);
                }
            }
        });
        checkbox_enable2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){  //这里用的是选中、没有选中的判断
                    isDivided="1";
                    llDivided.setVisibility(View.VISIBLE);
                }else{
                    isDivided="0";
                    llDivided.setVisibility(View.GONE);
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Chooses one of four payloads from the two flags. A hidden field's text is never
                // sent, even if something was typed into it.
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    if("0".equals(isPay))
                    {
                        // Both switches are off, so only the two flags are sent with the identity
                        // fields.
                        if("0".equals(isDivided))
                        {
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            mDataMap.put("id", curriculumInfo.getId());
                            mDataMap.put("isfree", isPay);
                            mDataMap.put("hasInviteRewards", isDivided);
                            String requestText = JSON.toJSONString(mDataMap);
                            updatePresent.updateCurriculum(requestText);
                        }
                        else
                        {
                            // A non-empty trimmed value is the only check. Its content is not
                            // validated as a number.
                            if(edDivided.getText().toString().trim().isEmpty())
                            {
                                ToastView.getInstance().show("请输入分成比例", EditCurriculumPaySettingActivity.this);
                            }
                            else
                            {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("id", curriculumInfo.getId());
                                mDataMap.put("isfree", isPay);
                                mDataMap.put("hasInviteRewards", isDivided);
                                mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                String requestText = JSON.toJSONString(mDataMap);
                                updatePresent.updateCurriculum(requestText);
                            }
                        }
                    }
                    else
                    {
                        // A paid course needs a non-empty price before anything else is checked.
                        if(edPrice.getText().toString().trim().isEmpty())
                        {
                            ToastView.getInstance().show("请输入价格", EditCurriculumPaySettingActivity.this);
                        }
                        else
                        {
                            if("0".equals(isDivided))
                            {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("id",curriculumInfo.getId());
                                mDataMap.put("isfree",isPay);
                                mDataMap.put("price",edPrice.getText().toString().trim());
                                mDataMap.put("hasInviteRewards",isDivided);
                                String requestText = JSON.toJSONString(mDataMap);
                                updatePresent.updateCurriculum(requestText);
                            }
                            else
                            {
                                // With both switches on, price "9.9" and reward "10", the map is
                                // userId, tokenId, id, isfree "1", price "9.9", hasInviteRewards
                                // "1" and inviteRewards "10".
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("id",curriculumInfo.getId());
                                mDataMap.put("isfree",isPay);
                                mDataMap.put("price",edPrice.getText().toString().trim());
                                mDataMap.put("hasInviteRewards",isDivided);
                                mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                String requestText = JSON.toJSONString(mDataMap);
                                updatePresent.updateCurriculum(requestText);
                             }                    }


                    }
                }
            }
        });
    }
    /**
     * Handles the result of the update request started by the save button.
     */
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity responseEntity) {
            super.onSuccess(responseEntity);
            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
            // Closes the screen only after the server confirms the update.
            AppBaseActivity.finishActivity(EditCurriculumPaySettingActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            // Login data is cleared before the login screen is opened.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumPaySettingActivity.this,LoginActivity.class);
        }
    };

}

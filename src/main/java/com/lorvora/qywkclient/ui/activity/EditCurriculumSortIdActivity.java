/*
 * Edits a course's sort id, the value that sets its priority. The course info from the intent
 * fills the text field, and the save button sends the trimmed text with the course id through a
 * presenter. Its success callback confirms and closes the screen, while a login failure clears the
 * stored login data and opens the login screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 课程排序
 */

public class EditCurriculumSortIdActivity extends BaseActivity {
    private EditText edSortId;//课程优先等级
    private CollegePresent updatePresent;
    private Button btnSave;

    private CurriculumInfoEntity curriculumInfo;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_curriculum_sort_id);
        titleBar = initTitle("课程排序");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // The caller must pass a CurriculumInfoEntity under the key curriculum; initView uses it
        // without a null check.
        curriculumInfo = (CurriculumInfoEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    private void initView() {
        UIIocView.findView(this, "edSortId", "btnSave");
        updatePresent = new CollegePresent(this, updateView);
        // A null sort id leaves the field blank. Otherwise the cursor goes after the existing
        // text: for example, a sort id of 12 puts it at index 2.
        if (curriculumInfo.getSortId() != null) {
            edSortId.setText(curriculumInfo.getSortId());
            edSortId.setSelection(curriculumInfo.getSortId().length());//将光标移至文字末尾
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: for example, two spaces trim to an empty
                // string and show the prompt instead of sending. Non-empty text is sent trimmed,
                // with no numeric check here.
                if (edSortId.getText().toString().trim() != null && !TextUtils.isEmpty(edSortId.getText().toString().trim())) {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    // Only the course id and the new sort id go with the credentials, so the
                    // update request carries no category fields from this screen.
                    mDataMap.put("id", curriculumInfo.getId());
                    mDataMap.put("sortId", edSortId.getText().toString().trim());
                    String requestText = JSON.toJSONString(mDataMap);
                    updatePresent.updateCurriculum(requestText);
                } else {
                    ToastView.getInstance().show("请输入优先等级", EditCurriculumSortIdActivity.this);
                }
            }
        });
    }

    /**
     * 修改课程
     */
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // Only a success response closes the screen; errors are left to the base class and the
            // user stays on the form.
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功",
                    Toast.LENGTH_SHORT).show();
            AppBaseActivity.finishActivity(EditCurriculumSortIdActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumSortIdActivity.this, LoginActivity.class);
        }
    };
}

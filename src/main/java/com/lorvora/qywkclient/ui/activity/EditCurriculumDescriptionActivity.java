/*
 * Lets the user rewrite a course's description and save it to the server. onCreate reads the
 * course entity from the intent extra "curriculum", which initView then uses at once to prefill
 * the text box and to build the request. Saving sends userId, tokenId, course id and the trimmed
 * text as JSON through updatePresent.updateCurriculum, and updateView closes the screen on success
 * or sends the user to login when the session is rejected.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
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

public class EditCurriculumDescriptionActivity extends BaseActivity {
    private EditText edDescription;
    private Button btnSave;
    private CollegePresent updatePresent;
    private CurriculumInfoEntity curriculumInfo;

    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_curriculum_description);
        titleBar = initTitle("介绍内容");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // The intent must carry this extra, because initView calls getDescription on it without a
        // null check.
        curriculumInfo = (CurriculumInfoEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    private void initView() {
        edDescription = (EditText) findViewById(R.id.edDescription);
        btnSave = (Button) findViewById(R.id.btnSave);
        // A null description leaves the box empty; otherwise the cursor is placed after the last
        // character, for example at 12 for a 12-character text.
        if (curriculumInfo.getDescription() != null) {
            edDescription.setText(curriculumInfo.getDescription());
            edDescription.setSelection(curriculumInfo.getDescription().length());
        }
        updatePresent = new CollegePresent(this, updateView);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Whitespace-only input trims to empty and is rejected with a toast, so "   "
                    // sends no request.
                    if (edDescription.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写介绍内容", EditCurriculumDescriptionActivity.this);
                    } else {
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        mDataMap.put("id", curriculumInfo.getId());
                        // The trimmed text is what gets saved, so leading and trailing spaces and
                        // line breaks are dropped from the stored description.
                        mDataMap.put("description", edDescription.getText().toString().trim());
                        String requestText = JSON.toJSONString(mDataMap);
                        updatePresent.updateCurriculum(requestText);
                    }
                }
            }
        });
    }

    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            // The screen closes only after a successful save; on an error it stays open with the
            // typed text kept.
            AppBaseActivity.finishActivity(EditCurriculumDescriptionActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before LoginActivity is launched; this screen is not
            // finished on this path.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumDescriptionActivity.this, LoginActivity.class);
        }
    };
}

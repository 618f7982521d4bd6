/*
 * Follows the same flow as the column screen, but for a course. A CurriculumInfoEntity from the
 * "curriculum" extra prefills the title and subtitle. Save checks both and sends them through
 * CollegePresent.updateCurriculum. A successful reply shows a toast and finishes the screen.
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

//课程的标题和副标题
public class TitleAndSubtitleCurriculumActivity extends BaseActivity implements View.OnClickListener {
    private UITitleBar titleBar;
    private EditText edTitle, edSubTitle;
    private Button btnSave;
    /**
     * Must be present in the intent with a non-null title, because initView reads
     * getTitle().length().
     */
    private CurriculumInfoEntity curriculumInfo;
    private CollegePresent updatePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_subtitle_curriculum);
        titleBar = initTitle("标题与副标题");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        curriculumInfo = (CurriculumInfoEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    private void initView() {
        // Created before the views here. The order does not matter, because onClick can only fire
        // after initView returns.
        updatePresent = new CollegePresent(this, updateView);
        edTitle = (EditText) findViewById(R.id.edTitle);
        edSubTitle = (EditText) findViewById(R.id.edSubTitle);
        edTitle.setText(curriculumInfo.getTitle());
        // Puts the cursor at the end of the prefilled title.
        edTitle.setSelection(curriculumInfo.getTitle().length());
        // A null subhead leaves the field empty, so the user must type one before Save will send.
        if (curriculumInfo.getSubhead() != null) {
            edSubTitle.setText(curriculumInfo.getSubhead());
            edSubTitle.setSelection(curriculumInfo.getSubhead().length());
        }
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    /**
     * Callbacks for updateCurriculum. Errors only reach the base class and leave the screen open.
     */
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            // Closes through AppBaseActivity.finishActivity once the server has accepted the
            // change.
            AppBaseActivity.finishActivity(TitleAndSubtitleCurriculumActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            // Credentials are cleared and LoginActivity is opened. This screen is not finished
            // here.
            AppActivityLauncherUtil.activityLauncher(TitleAndSubtitleCurriculumActivity.this, LoginActivity.class);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Rapid repeat taps are ignored, so one press sends at most one update.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Both fields are required after trimming. The title is checked first, so when
                    // both are blank only the title message shows.
                    if (edTitle.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写课程标题", TitleAndSubtitleCurriculumActivity.this);
                    } else if (edSubTitle.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写课程副标题", TitleAndSubtitleCurriculumActivity.this);
                    } else {
                        Map<String, String> mDataMap = new HashMap<String, String>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        // The course id from the extra selects which record the server updates.
                        mDataMap.put("id", curriculumInfo.getId());
                        mDataMap.put("title", edTitle.getText().toString().trim());
                        mDataMap.put("subhead", edSubTitle.getText().toString().trim());
                        String requestText = JSON.toJSONString(mDataMap);
                        updatePresent.updateCurriculum(requestText);
                    }
                }
                break;
        }
    }
}

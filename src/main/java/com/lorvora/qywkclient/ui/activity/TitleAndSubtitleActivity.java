/*
 * Edits a column's title and subtitle. The column arrives as a serialized ColumnDetailsEntity in
 * the "columnData" extra, and its values prefill two fields. Save sends the trimmed values through
 * CollegePresent.updateColumn. On success the screen shows a toast and closes itself.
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
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

//专栏标题和副标题
public class TitleAndSubtitleActivity extends BaseActivity implements View.OnClickListener {
    private UITitleBar titleBar;
    private EditText edTitle, edSubTitle;
    private Button btnSave;
    /**
     * Read in onCreate before initView runs. initView calls getTitle().length(), so the extra and
     * its title must be non-null.
     */
    private ColumnDetailsEntity columnData;
    private CollegePresent updatePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_subtitle);
        titleBar = initTitle("标题与副标题");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        columnData = (ColumnDetailsEntity) getIntent().getSerializableExtra("columnData");
        initView();
    }

    private void initView() {
        edTitle = (EditText) findViewById(R.id.edTitle);
        edSubTitle = (EditText) findViewById(R.id.edSubTitle);
        edTitle.setText(columnData.getTitle());
        // Places the cursor after the existing text; for example, a 6-character title puts it at
        // index 6.
        edTitle.setSelection(columnData.getTitle().length());
        // The subtitle may be null. In that case the field keeps its empty layout state, and Save
        // refuses until a subtitle is typed.
        if (columnData.getSubhead() != null) {
            edSubTitle.setText(columnData.getSubhead());
            edSubTitle.setSelection(columnData.getSubhead().length());
        }
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        updatePresent = new CollegePresent(this, updateView);
    }

    /**
     * Callbacks for updateColumn. Errors are left to the base class, and the screen stays open so
     * the user can try again.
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
            AppBaseActivity.finishActivity(TitleAndSubtitleActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            // On a login failure the stored credentials are cleared and LoginActivity is opened.
            // This screen is not finished here.
            AppActivityLauncherUtil.activityLauncher(TitleAndSubtitleActivity.this, LoginActivity.class);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Taps that NoDoubleClickUtil reports as repeats are dropped, so a quick double
                // tap sends one request.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The title is checked before the subtitle, and each must be non-blank after
                    // trimming. A value of "  " counts as empty, and only the first missing field
                    // is reported.
                    if (edTitle.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写专栏标题", TitleAndSubtitleActivity.this);
                    } else if (edSubTitle.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写专栏副标题", TitleAndSubtitleActivity.this);
                    } else {
                        Map<String, String> mDataMap = new HashMap<String, String>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        // The column id ties the update to the record passed in. The title and
                        // subhead sent are the trimmed texts.
                        mDataMap.put("id", columnData.getId());
                        mDataMap.put("title", edTitle.getText().toString().trim());
                        mDataMap.put("subhead", edSubTitle.getText().toString().trim());
                        String requestText = JSON.toJSONString(mDataMap);
                        updatePresent.updateColumn(requestText);
                    }
                }
                break;
        }
    }
}

/*
 * Lets the user set a column's sort priority and saves it to the server. onCreate reads the
 * ColumnDetailsEntity from the intent, and initView prefills the priority field. The save button
 * sends the entered value through the presenter, and updateView handles the reply the same way as
 * the other column-edit screens.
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

import java.util.HashMap;
import java.util.Map;

public class EditColumnSortActivity extends BaseActivity {
    private UITitleBar titleBar;

    private EditText edSort;
    private Button btnSave;

    private CollegePresent updatePresent;

    private ColumnDetailsEntity columnData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_column_sort);
        titleBar = initTitle("专栏排序");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // initView reads this value for both the prefill and the request id, so it has to be set
        // before initView runs.
        columnData = (ColumnDetailsEntity)getIntent().getSerializableExtra("columnData");
        initView();
    }

    private void initView() {
        updatePresent = new CollegePresent(this, updateView);

        UIIocView.findView(this, "edSort", "btnSave");

        // A stored sortId of "0" leaves the field empty, so only a real priority shows up as
        // prefilled text.
        if (!"0".equals(columnData.getSortId())) {
            edSort.setText(columnData.getSortId());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry is rejected with a prompt, and no request is
                // sent.
                if (edSort.getText().toString().trim().isEmpty()) {
                    ToastView.getInstance().show("请填写优先级", EditColumnSortActivity.this);
                } else {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("id", columnData.getId());
                    // The trimmed text is sent as-is, and only userId, tokenId, id and sortId go
                    // into this request.
                    mDataMap.put("sortId", edSort.getText().toString().trim());
                    String requestText = JSON.toJSONString(mDataMap);
                    updatePresent.updateColumn(requestText);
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
            Toast.makeText(EditColumnSortActivity.this.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            // On success, a toast confirms the change and then the screen closes.
            AppBaseActivity.finishActivity(EditColumnSortActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(EditColumnSortActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Clears the saved login before the login screen opens, after the server rejects the
            // session.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditColumnSortActivity.this, LoginActivity.class);
        }
    };
}

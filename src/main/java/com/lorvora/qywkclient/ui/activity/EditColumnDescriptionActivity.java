/*
 * Edits a column's description. The text field is prefilled from the ColumnDetailsEntity passed as
 * "columnData". Save sends the trimmed text, together with the stored user id, token id and column
 * id, as JSON through CollegePresent.updateColumn. Blank input is rejected with a toast and no
 * request is made. On success updateView shows a toast and finishes the activity. On a login
 * failure it clears the login data and opens LoginActivity.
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

public class EditColumnDescriptionActivity extends BaseActivity {

    private UITitleBar titleBar;

    private Button btnSave;
    private EditText edDescription;
    private ColumnDetailsEntity columnData;
    private CollegePresent updatePresent;
    /**
     * Only onSuccess closes this screen; after onError the text stays in place so the user can
     * retry.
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
            AppBaseActivity.finishActivity(EditColumnDescriptionActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditColumnDescriptionActivity.this, LoginActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_column_description);
        titleBar = initTitle("介绍内容");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);

        // initView depends on this value, which is why it is read before that call.
        columnData = (ColumnDetailsEntity) getIntent().getSerializableExtra("columnData");

        initView();
    }

    private void initView() {
        edDescription = findViewById(R.id.edDescription);
        btnSave = findViewById(R.id.btnSave);

        // TextUtils.isEmpty treats null and "" alike, so the field starts empty in both cases.
        if (TextUtils.isEmpty(columnData.getDescription())) {
            edDescription.setText("");
        } else {
            edDescription.setText(columnData.getDescription());
            // Places the cursor after the last character, so typing continues the existing text;
            // for "abc" the selection index is 3.
            edDescription.setSelection(columnData.getDescription().length());
        }

        updatePresent = new CollegePresent(this, updateView);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Trimming first means whitespace-only input such as "   " counts as empty and
                    // triggers the prompt instead of a request.
                    if (edDescription.getText().toString().trim().isEmpty()) {
                        ToastView.getInstance().show("请填写介绍内容", EditColumnDescriptionActivity.this);
                    } else {
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        mDataMap.put("id", columnData.getId());
                        // The text is trimmed again here, so the stored description never has
                        // leading or trailing spaces.
                        mDataMap.put("description", edDescription.getText().toString().trim());
                        String requestText = JSON.toJSONString(mDataMap);
                        updatePresent.updateColumn(requestText);
                    }
                }
            }
        });
    }
}

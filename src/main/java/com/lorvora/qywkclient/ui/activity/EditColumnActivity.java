/*
 * Shows a menu of rows for editing a column. Most rows pass the ColumnDetailsEntity received under
 * the "columnData" extra to a separate editing screen. The status row instead asks for
 * confirmation in a dialog and then sends the update itself through CollegePresent. Both exits,
 * the title-bar arrow and the back key, post an empty "column_reset" event on the default EventBus
 * before finishing. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.listener.OnBtnRightClickL;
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
import com.lorvora.qywkclient.ui.widget.dialog.DialogUtil;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class EditColumnActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;

    /**
     * None of these rows is assigned directly; UIIocView.findView in initView receives their names
     * as strings, so those strings must match these field names.
     */
    private RelativeLayout rlTitle, rlHeadImage, rlDescription, rlCjkc, rlPay, rlSort, rlStatus;
    /**
     * Read from the intent in onCreate and passed on to every editing screen; the status update
     * also reads its id, so it has to be set before initView wires the listeners.
     */
    private ColumnDetailsEntity columnData;
    private CollegePresent updateStatusPresent;
    /**
     * Callbacks for the status update. On success they show a toast and close this menu. On a
     * login failure they clear the stored login data and open LoginActivity.
     */
    GeneralView updateStatusView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            AppBaseActivity.finishActivity(EditColumnActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditColumnActivity.this, LoginActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_column);
        // Paired with the unregister call in onDestroy, so the registration lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        titleBar = initTitle("编辑专栏");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers match on the "column_reset" tag, not on the payload, so an empty
                // string is enough to signal that editing ended.
                EventBus.getDefault().post("", "column_reset");
                AppBaseActivity.finishActivity(EditColumnActivity.this);
            }
        });
        ExitApplication.getInstance().addActivity(this);

        // initView runs after this line because the click handlers capture columnData.
        columnData = (ColumnDetailsEntity) getIntent().getSerializableExtra("columnData");

        initView();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Does the same as the title-bar arrow, so the "column_reset" event is posted whichever
        // way the user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("", "column_reset");
            finishActivity(this);
        }
        return false;
    }

    private void initView() {
        // Created before the listeners are attached, so the status dialog's confirm callback
        // always finds a presenter.
        updateStatusPresent = new CollegePresent(this, updateStatusView);
        // Binds the seven row fields by name before the setOnClickListener calls below use them.
        UIIocView.findView(EditColumnActivity.this, "rlTitle", "rlHeadImage", "rlDescription", "rlPay", "rlSort", "rlStatus", "rlCjkc");
        rlTitle.setOnClickListener(this);
        rlHeadImage.setOnClickListener(this);
        rlDescription.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlSort.setOnClickListener(this);
        rlStatus.setOnClickListener(this);
        rlCjkc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitle:
                // Each branch does nothing when NoDoubleClickUtil.isDoubleClick returns true, so
                // one tap starts at most one screen.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(EditColumnActivity.this, TitleAndSubtitleActivity.class);
                    intent.putExtra("columnData", columnData);
                    startActivity(intent);
                }
                break;

            case R.id.rlHeadImage:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(EditColumnActivity.this, EditColumnPageActivity.class);
                    intent.putExtra("columnData", columnData);
                    startActivity(intent);
                }
                break;

            case R.id.rlDescription:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(EditColumnActivity.this, EditColumnDescriptionActivity.class);
                    intent.putExtra("columnData", columnData);
                    startActivity(intent);
                }
                break;

            case R.id.rlCjkc:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(EditColumnActivity.this, CreateCurriculumForIdActivity.class);
                    // This screen reads the column under the extra key "qywkColumn", not
                    // "columnData" like the other editing screens.
                    intent.putExtra("qywkColumn", columnData);
                    startActivity(intent);
                }
                break;

            case R.id.rlPay:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(EditColumnActivity.this, EditColumnPaySettingActivity.class);
                    intent.putExtra("columnData", columnData);
                    startActivity(intent);
                }
                break;

            case R.id.rlSort:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(EditColumnActivity.this, EditColumnSortActivity.class);
                    intent.putExtra("columnData", columnData);
                    startActivity(intent);
                }
                break;

            case R.id.rlStatus:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Only the right-hand button triggers the request; dismissing the dialog any
                    // other way sends nothing.
                    DialogUtil.showDialog(this,"专栏下架后,可到PC管理后台重新上架、编辑和删除。是否确认下架?", new OnBtnRightClickL() {
                        @Override
                        public void onBtnRightClick() {
                            // The request carries the stored user and token ids, the column id,
                            // and the fixed status "0", serialized as a JSON string.
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            mDataMap.put("id", columnData.getId());
                            mDataMap.put("status", "0");
                            String requestText = JSON.toJSONString(mDataMap);
                            updateStatusPresent.updateColumn(requestText);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance registered in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a course's editable settings as rows, and each tap either opens a separate editing screen
 * or sends an update to the server from here. The course detail comes from the launching intent
 * under "curriculumDetail" and is read in onCreate before initView wires the rows. The start-time
 * row and the status row each build a JSON map of userId, tokenId, course id and one changed
 * field, and send it through updateTimePresent.updateCurriculum, whose replies arrive in
 * updateTimeView. Leaving through the title bar's left button or the back key first posts an empty
 * event tagged "curriculum_reset" on the default EventBus.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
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
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.dialog.DialogUtil;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class EditCurriculumActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlTitle, rlHeadImage, rlDescription, rlPay, rlTime, rlSort, rlReward, rlSortId, rlStatus;
    private UITitleBar titleBar;
    /**
     * Both are built in initView, one bound to updateTimeView and one to updateStatusView; the
     * time and status requests in onClick both go through updateTimePresent.
     */
    private CollegePresent updateTimePresent, updateStatusPresent;
    /**
     * Rebuilt on every tap of the time row; the custom layout's buttons read this field when
     * clicked, and by then build() has already assigned it.
     */
    private TimePickerView pvCustomTime;
    private CurriculumDetailEntity curriculumDetail;
    /**
     * Holds the last chosen start time as a string made from AppUtils.getStrTimeMillis's result;
     * it stays empty until a time is picked.
     */
    private String openTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_curriculum);
        // Registers this activity as a subscriber on the default EventBus.
        EventBus.getDefault().register(this);
        titleBar = initTitle("编辑课程");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells subscribers under the "curriculum_reset" tag, with an empty payload, that
                // editing ended before the screen closes; onKeyBack does the same for the hardware
                // back key.
                EventBus.getDefault().post("", "curriculum_reset");
                AppBaseActivity.finishActivity(EditCurriculumActivity.this);
            }
        });
        ExitApplication.getInstance().addActivity(this);
        // The intent must carry this extra, because every row handler below dereferences
        // curriculumDetail without a null check.
        curriculumDetail = (CurriculumDetailEntity) getIntent().getSerializableExtra("curriculumDetail");
        initView();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Only the back key posts the reset event and finishes the screen; the method returns
        // false for every key code, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("", "curriculum_reset");
            finishActivity(this);
        }
        return false;
    }

    private void initView() {
        // The rl fields have no other assignment and get listeners on the next lines, so this call
        // must fill them; the strings match the field names exactly.
        UIIocView.findView(this, "rlTitle", "rlHeadImage", "rlDescription", "rlPay", "rlTime", "rlSort", "rlReward","rlSortId","rlStatus");
        updateTimePresent = new CollegePresent(this, updateTimeView);
        updateStatusPresent = new CollegePresent(this, updateStatusView);
        rlTitle.setOnClickListener(this);
        rlHeadImage.setOnClickListener(this);
        rlDescription.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlSort.setOnClickListener(this);
        rlReward.setOnClickListener(this);
        rlSortId.setOnClickListener(this);
        rlStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every branch acts only when NoDoubleClickUtil.isDoubleClick() returns false, so a
        // repeated tap opens no second screen, picker or dialog.
        switch (v.getId()) {
            case R.id.rlPay:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, EditCurriculumPaySettingActivity.class);
                    // Most sub-editors get only the inner course entity under "curriculum"; the
                    // sort row is the one case that passes the whole detail object.
                    intent.putExtra("curriculum", curriculumDetail.getCurriculum());
                    startActivity(intent);
                }
                break;
            case R.id.rlReward:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, EditCurriculumRewardActivity.class);
                    intent.putExtra("curriculum", curriculumDetail.getCurriculum());
                    startActivity(intent);
                }
                break;
            case R.id.rlTime:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    // Calendar.set with year, month and day keeps the current hour and minute, so
                    // the picker's range starts at this moment rather than at midnight.
                    startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                    Calendar endDate = Calendar.getInstance();
                    // The latest selectable day; its time of day stays at the current hour and
                    // minute.
                    endDate.set(2049, Calendar.DECEMBER, 31);
                    pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The pattern stops at minutes, so any seconds in the picked Date are
                            // dropped; a pick at 09:05:40 is formatted as "... 09:05".
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // Appending "" turns AppUtils.getStrTimeMillis's result into the
                            // string the request map needs.
                            openTime = AppUtils.getStrTimeMillis(sd.format(date)) + "";
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            mDataMap.put("id", curriculumDetail.getCurriculum().getId());
                            mDataMap.put("startTime", openTime);
                            String requestText = JSON.toJSONString(mDataMap);
                            // The request fires as soon as a time is confirmed, with no second
                            // confirmation step; its reply goes to updateTimeView.
                            updateTimePresent.updateCurriculum(requestText);
                        }
                    }).setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                                @Override
                                public void customLayout(View v) {
                                    TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                    ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // returnData must run before dismiss, because it is
                                            // what calls onTimeSelect with the wheel values and so
                                            // sends the update.
                                            pvCustomTime.returnData();
                                            pvCustomTime.dismiss();
                                        }
                                    });

                                    ivCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel only dismisses, so onTimeSelect never runs
                                            // and no request is sent.
                                            pvCustomTime.dismiss();
                                        }
                                    });

                                }
                            })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false)
                            .setDividerColor(0xff24ad9d)
                            .build();
                    // Each tap shows a freshly built picker preset to the current date and time.
                    pvCustomTime.show();
                }
                break;
            case R.id.rlTitle:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, TitleAndSubtitleCurriculumActivity.class);
                    intent.putExtra("curriculum", curriculumDetail.getCurriculum());
                    startActivity(intent);
                }
                break;
            case R.id.rlHeadImage:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, EditCurriculumPageActivity.class);
                    intent.putExtra("curriculum", curriculumDetail.getCurriculum());
                    startActivity(intent);
                }
                break;
            case R.id.rlDescription:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, EditCurriculumDescriptionActivity.class);
                    intent.putExtra("curriculum", curriculumDetail.getCurriculum());
                    startActivity(intent);
                }
                break;
            case R.id.rlSort:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, EditCurriculumSortActivity.class);
                    // The sort screen is the only one that receives the full
                    // CurriculumDetailEntity rather than getCurriculum().
                    intent.putExtra("curriculum", curriculumDetail);
                    startActivity(intent);
                }
                break;
            case R.id.rlStatus:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The status request is built and sent only when the dialog's right button is
                    // pressed; otherwise nothing reaches the server.
                    DialogUtil.showDialog(this, "课程下架后,可到PC管理后台重新上架、编辑和删除。是否确认下架?", new OnBtnRightClickL() {
                        @Override
                        public void onBtnRightClick() {
                            // status "0" takes the course offline
                            Map<String, String> mDataMap = new HashMap<>();
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            mDataMap.put("id", curriculumDetail.getCurriculum().getId());
                            mDataMap.put("status", "0");
                            String requestText = JSON.toJSONString(mDataMap);
                            // Sent through updateTimePresent, so the reply is handled by
                            // updateTimeView, the same as for a start-time change.
                            updateTimePresent.updateCurriculum(requestText);
                        }
                    });
                }
                break;
            case R.id.rlSortId:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    intent = new Intent(this, EditCurriculumSortIdActivity.class);
                    intent.putExtra("curriculum", curriculumDetail.getCurriculum());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Handles replies to the start-time and status requests; on success it only shows a toast, and
     * the screen stays open.
     */
    GeneralView updateTimeView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Login data is cleared before LoginActivity is launched; this screen itself is not
            // finished here.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumActivity.this, LoginActivity.class);
        }
    };
    /**
     * Has the same callbacks as updateTimeView and is bound to updateStatusPresent in initView.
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
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumActivity.this, LoginActivity.class);
        }
    };
}

/*
 * Activity screen that collects a new course's title, start time, first and second category,
 * charge setting and optional invite reward share, then submits them to the server. Three
 * CollegePresent instances each report to their own GeneralView callback: one loads first-level
 * categories, one loads second-level categories for the chosen first category, and one inserts the
 * course. The fields one, two, openTime, isPay and isDivided carry the user's choices between
 * clicks, and the submit handler reads them all. The second-category list needs one to be set
 * first, and choosing a new first category clears two. On a successful insert the course detail
 * screen opens and this one finishes; a login failure in any callback clears login info and opens
 * the login screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumOneEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumTwoEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single onClick handles the clickable rows and the create button by switching on the view id;
 * picker popups and presenter replies then write the chosen values back into the fields below.
 */
public class CreateCurriculumActivity extends BaseActivity implements View.OnClickListener {
    private UITitleBar titleBar;
    private RelativeLayout rlTime, rlSort1, rlSort2, rlPay, rlReward;
    private TextView tvTime, tvOne, tvTwo;
    private EditText edTitle, edDivided, edPrice;
    private Button btnCreate;
    private CheckBox checkbox_enable;
    private LinearLayout llPrice, llDivided;
    /**
     * Each presenter is bound to a different GeneralView, so a reply is routed by which presenter
     * sent the request: category one, category two, or the insert.
     */
    private CollegePresent onePresernt, twoPresernt, insertPresent;
    private TimePickerView pvCustomTime;
    private CustomPopWindow oneWindow, twoWindow, payWindow;
    /**
     * Empty until a time is picked in the picker; afterwards it holds the result of
     * AppUtils.getStrTimeMillis for the formatted text, converted to a string.
     */
    private String openTime = ""; // 开课时间
    /**
     * Server ids of the chosen first and second category; an empty string means not chosen yet,
     * and both checks in onClick rely on that.
     */
    private String one = "", two = "";
    private String isPay = "0"; // 是否收费 ，0-否，1-是
    /**
     * "1" while the share checkbox is checked and "0" otherwise; it is sent as hasInviteRewards
     * and decides whether inviteRewards is required.
     */
    private String isDivided = "0";// 是否要分成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_curriculum);

        titleBar = initTitle("创建课程");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registers this screen with the app-wide ExitApplication list so it can be closed along
        // with the other registered activities.
        ExitApplication.getInstance().addActivity(this);

        initView();
    }

    private void initView() {
        // The GeneralView fields are instance initializers, so they already exist when onCreate
        // runs and can be handed to the presenters here.
        onePresernt = new CollegePresent(this, oneView);
        twoPresernt = new CollegePresent(this, twoView);
        insertPresent = new CollegePresent(this, insertView);
        // Each string matches a field name declared above; the listener setup below uses those
        // fields, so it depends on this call having filled them.
        UIIocView.findView(this, "rlTime", "tvTime", "rlSort1", "rlSort2", "tvOne", "tvTwo", "edTitle", "edDivided", "edPrice",
                "rlPay", "rlReward", "checkbox_enable", "llPrice", "llDivided", "btnCreate");
        rlTime.setOnClickListener(this);
        rlSort1.setOnClickListener(this);
        rlSort2.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlReward.setOnClickListener(this);

        // Unchecking happens before the listener is attached, so it does not fire here; isDivided
        // keeps its initial "0" and llDivided keeps the visibility from the layout.
        checkbox_enable.setChecked(false);
        btnCreate.setOnClickListener(this);

        // Keeps isDivided and the share input row in step: checking shows llDivided and sets "1",
        // unchecking hides it and sets "0".
        checkbox_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSort1: // 选择类别1
                // Each case returns early on a rapid repeat click so a second request or popup is
                // not started.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The request body is a JSON object of user id, token and brand id; the reply
                // arrives in oneView.onCurriculumOneSuccess, which builds the list popup.
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                String requestText = JSON.toJSONString(mDataMap);
                onePresernt.curriculumOne(requestText);
                break;
            case R.id.rlSort2: // 选择类别2
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Second categories are requested per first category through
                // qywkCollegeFirstCategoryId, so without an id the user is told to pick category 1
                // first.
                if (one.isEmpty()) {
                    ToastView.getInstance().show("请先选择类别1", this);
                    return;
                }
                Map<String, String> twoDataMap = new HashMap<>();
                twoDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                twoDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                twoDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                twoDataMap.put("qywkCollegeFirstCategoryId", one);
                String requestText2 = JSON.toJSONString(twoDataMap);
                twoPresernt.curriculumTwo(requestText2);

                break;
            case R.id.rlPay: // 选择是否收费
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The pay popup is inflated afresh on every click; tv_no_content only closes it
                // and leaves isPay and the price row unchanged.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_ispay, null);

                view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payWindow != null) {
                            payWindow.dissmiss();
                        }
                    }
                });
                // Choosing free sets isPay to "0" and hides the price row, so the submit path
                // skips the price check and sends no price.
                view.findViewById(R.id.tvFree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPay = "0";
                        llPrice.setVisibility(View.GONE);
                        payWindow.dissmiss();
                    }
                });
                // Choosing paid sets isPay to "1" and shows the price row; submit then requires a
                // non-empty price.
                view.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPay = "1";
                        llPrice.setVisibility(View.VISIBLE);
                        payWindow.dissmiss();
                    }
                });

                // payWindow is assigned before any button in the popup can be tapped, so the
                // dismiss calls in the listeners above find it set.
                payWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(view)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setAnimationStyle(R.style.AnimBottom)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(rlSort1, 0, 0);
                break;
            case R.id.btnCreate: // 创建课程
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The validator checks only the title: non-empty and between 4 and 30 characters;
                // the remaining checks run in onValidationSuccess in a fixed order.
                Validator.getInstance().theme(1).empty(edTitle, "请输入标题")
                        .betweenLen(edTitle, 4, 30, "标题长度在4~30之间")

                        .listener(new IValidationResultListener() {
                            @Override
                            public void onValidationSuccess() {
                                // Checks run in order category 1, category 2, start time, then
                                // charge, and only the first missing item is reported per tap.
                                if (one.isEmpty()) {
                                    ToastView.getInstance().show("请先选择类别1", CreateCurriculumActivity.this);
                                } else if (two.isEmpty()) {
                                    ToastView.getInstance().show("请先选择类别2", CreateCurriculumActivity.this);
                                } else if (TextUtils.isEmpty(openTime)) {
                                    ToastView.getInstance().show("请选择开课时间", CreateCurriculumActivity.this);
                                } else if ("0".equals(isPay)) { // 免费

                                    if ("0".equals(isDivided)) { // 没有分成
                                        // qywkUserId repeats the logged-in user id, qywkColumnId
                                        // is always "0" in every branch, and the room id comes
                                        // from the stored live id.
                                        Map<String, String> insertMap = new HashMap<String, String>();
                                        insertMap.put("userId", AppPreferenceImplUtil.getUserId());
                                        insertMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                        insertMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                        insertMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                        insertMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                        insertMap.put("qywkCollegeFirstCategoryId", one);
                                        insertMap.put("qywkCollegeSecondCategoryId", two);
                                        insertMap.put("qywkColumnId", "0");
                                        insertMap.put("startTime", openTime);
                                        insertMap.put("title", edTitle.getText().toString().trim());
                                        insertMap.put("isfree", isPay);
                                        insertMap.put("hasInviteRewards", isDivided);
                                        String requestText = JSON.toJSONString(insertMap);
                                        insertPresent.curriculumInsert(requestText);
                                    } else { // 要分成

                                        // With sharing on, an empty ratio blocks the request; the
                                        // ratio text is sent trimmed but not checked as a number.
                                        if (edDivided.getText().toString().trim().isEmpty()) {
                                            ToastView.getInstance().show("请输入分成比例", CreateCurriculumActivity.this);
                                        } else {
                                            Map<String, String> insertMap = new HashMap<String, String>();
                                            insertMap.put("userId", AppPreferenceImplUtil.getUserId());
                                            insertMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                            insertMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                            insertMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                            insertMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                            insertMap.put("qywkCollegeFirstCategoryId", one);
                                            insertMap.put("qywkCollegeSecondCategoryId", two);
                                            insertMap.put("qywkColumnId", "0");
                                            insertMap.put("startTime", openTime);
                                            insertMap.put("title", edTitle.getText().toString().trim());
                                            insertMap.put("isfree", isPay);
                                            insertMap.put("hasInviteRewards", isDivided);
                                            insertMap.put("inviteRewards", edDivided.getText().toString().trim());
                                            String requestText = JSON.toJSONString(insertMap);
                                            insertPresent.curriculumInsert(requestText);
                                        }
                                    }
                                } else {

                                    // For a paid course the price is checked before the share
                                    // ratio, so a missing price is reported even when the ratio is
                                    // also empty.
                                    if (edPrice.getText().toString().trim().isEmpty()) {
                                        ToastView.getInstance().show("请输入付费价格", CreateCurriculumActivity.this);
                                    } else {

                                        if ("0".equals(isDivided)) { // 没有分成
                                            Map<String, String> insertMap = new HashMap<String, String>();
                                            insertMap.put("userId", AppPreferenceImplUtil.getUserId());
                                            insertMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                            insertMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                            insertMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                            insertMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                            insertMap.put("qywkCollegeFirstCategoryId", one);
                                            insertMap.put("qywkCollegeSecondCategoryId", two);
                                            insertMap.put("qywkColumnId", "0");
                                            insertMap.put("startTime", openTime);
                                            insertMap.put("title", edTitle.getText().toString().trim());
                                            insertMap.put("isfree", isPay);
                                            // Example: paid, share checked, price "9.9", ratio
                                            // "20" reaches the innermost branch below and sends
                                            // isfree "1", price "9.9", hasInviteRewards "1",
                                            // inviteRewards "20".
                                            insertMap.put("price", edPrice.getText().toString().trim());
                                            insertMap.put("hasInviteRewards", isDivided);
                                            String requestText = JSON.toJSONString(insertMap);
                                            insertPresent.curriculumInsert(requestText);
                                        } else { // 要分成
                                            if (edDivided.getText().toString().trim().isEmpty()) {
                                                ToastView.getInstance().show("请输入分成比例", CreateCurriculumActivity.this);
                                            } else {
                                                Map<String, String> insertMap = new HashMap<String, String>();
                                                insertMap.put("userId", AppPreferenceImplUtil.getUserId());
                                                insertMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                                insertMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                                insertMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                                insertMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                                insertMap.put("qywkCollegeFirstCategoryId", one);
                                                insertMap.put("qywkCollegeSecondCategoryId", two);
                                                insertMap.put("qywkColumnId", "0");
                                                insertMap.put("startTime", openTime);
                                                insertMap.put("title", edTitle.getText().toString().trim());
                                                insertMap.put("isfree", isPay);
                                                insertMap.put("price", edPrice.getText().toString().trim());
                                                insertMap.put("hasInviteRewards", isDivided);
                                                insertMap.put("inviteRewards", edDivided.getText().toString().trim());
                                                String requestText = JSON.toJSONString(insertMap);
                                                insertPresent.curriculumInsert(requestText);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onValidationFailed(String message) {
                            }
                        }).validate();
                break;
            case R.id.rlTime: // 选择开课时间
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Calendar.set(year, month, day) leaves the time of day from getInstance, so
                // startDate is the current moment and earlier times cannot be chosen.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                Calendar startDate = Calendar.getInstance();
                startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so 11 is December and the last selectable day is
                // the 31st of December 2049.
                endDate.set(2049, 11, 31);
                // The picker is rebuilt on every tap; pvCustomTime is assigned by build() before
                // show(), so the custom buttons below can refer to it.
                pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) { // 选中事件回调
                        // The text shown in tvTime and the text converted for openTime come from
                        // the same format, year-month-day hour:minute with no seconds.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        LogUtils.i("openTime--------" + simpleDateFormat.format(date));
                        tvTime.setText(simpleDateFormat.format(date));
                        openTime = AppUtils.getStrTimeMillis(simpleDateFormat.format(date)) + "";
                    }
                })
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                // The custom layout replaces the picker's own buttons: finish
                                // hands the wheel values to the OnTimeSelectListener through
                                // returnData and closes, and cancel only closes, leaving openTime
                                // unchanged.
                                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomTime.returnData();
                                        pvCustomTime.dismiss();
                                    }
                                });

                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomTime.dismiss();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .setDividerColor(0xFF24AD9D)
                        .build();
                pvCustomTime.show();
                break;
        }
    }

    /**
     * 类别1
     */
    GeneralView oneView = new GeneralView() {
        // Errors are passed only to the base GeneralView; no popup opens and one stays as it was.
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // A login failure shows the server message, clears stored login info and opens the login
        // screen; the same handling repeats in the other two callbacks.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateCurriculumActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumOneSuccess(List<CurriculumOneEntity> data) {
            super.onCurriculumOneSuccess(data);
            View view = LayoutInflater.from(CreateCurriculumActivity.this).inflate(R.layout.layout_popwindow_margin, null);

            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneWindow.dissmiss();
                }
            });

            ListView lvOne = (ListView) view.findViewById(R.id.lvMagrgin);
            // Rows show only each entity's name; the id is read back through the adapter's data
            // list when a row is tapped.
            CommonAdapter<CurriculumOneEntity> marginAdapter = new CommonAdapter<CurriculumOneEntity>(CreateCurriculumActivity.this, data, R.layout.item_margin_list) {
                @Override
                public void convert(CommonViewHolder helper, CurriculumOneEntity item) {
                    helper.setText(R.id.tvMargin, item.getName());
                }
            };
            lvOne.setAdapter(marginAdapter);

            lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a first category also clears two and its label, because the second
                    // category must belong to the first and has to be picked again.
                    one = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("oneeeee--" + one);
                    tvOne.setText(marginAdapter.getmDatas().get(position).getName());
                    tvTwo.setText("");
                    two = "";
                    oneWindow.dissmiss();
                }
            });

            // The popup is full-size and anchored under rlSort1, like the other two popups in this
            // activity.
            oneWindow = new CustomPopWindow.PopupWindowBuilder(CreateCurriculumActivity.this)
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(rlSort1, 0, 0);
        }
    };


    /**
     * 类别2
     */
    GeneralView twoView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateCurriculumActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumTwoSuccess(List<CurriculumTwoEntity> data) {
            super.onCurriculumTwoSuccess(data);

            View view = LayoutInflater.from(CreateCurriculumActivity.this).inflate(R.layout.layout_popwindow_margin, null);

            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoWindow.dissmiss();

                }
            });

            ListView lvTwo = (ListView) view.findViewById(R.id.lvMagrgin);
            CommonAdapter<CurriculumTwoEntity> marginAdapter = new CommonAdapter<CurriculumTwoEntity>(CreateCurriculumActivity.this, data, R.layout.item_margin_list) {
                @Override
                public void convert(CommonViewHolder helper, CurriculumTwoEntity item) {
                    helper.setText(R.id.tvMargin, item.getName());
                }
            };
            lvTwo.setAdapter(marginAdapter);

            lvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id is taken from the adapter's data list at the tapped position, the
                    // same list the row names were drawn from.
                    two = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("twooo--" + two);
                    tvTwo.setText(marginAdapter.getmDatas().get(position).getName());
                    twoWindow.dissmiss();
                }
            });

            twoWindow = new CustomPopWindow.PopupWindowBuilder(CreateCurriculumActivity.this)
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(rlSort1, 0, 0);
        }
    };


    /**
     * 录入
     */
    GeneralView insertView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onCurriculumInsertSuccess(CurriculumListEntity data) {
            super.onCurriculumInsertSuccess(data);
            Intent intent = new Intent(CreateCurriculumActivity.this, CurriculumDetailActivity.class);
            intent.putExtra("curriculumId", data);
            startActivity(intent);
            finish();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateCurriculumActivity.this, LoginActivity.class);
        }
    };
}

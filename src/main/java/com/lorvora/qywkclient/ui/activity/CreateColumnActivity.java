/*
 * Collects the settings for a new column and submits them as one JSON request: a title, a
 * first-level and a second-level category, free or paid with a price, and an optional
 * invite-reward ratio. Tapping the first category row asks onePresernt for the first-level list,
 * and oneView shows that list in a popup; a pick there stores its id in one and clears any
 * second-level choice. The second row needs one to be set, sends it with the request, and
 * twoView's popup fills two. The pay popup sets isPay, and the checkbox sets isDivided. The create
 * button validates the form, picks one of four request maps from those two flags, and addView
 * opens the new column's detail screen from the returned id.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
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
import com.lorvora.qywkclient.ui.entity.CurriculumOneEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumTwoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener for both category rows, the pay row and the create button;
 * onClick tells them apart by view id.
 */
public class CreateColumnActivity extends BaseActivity implements View.OnClickListener {
    private UITitleBar titleBar;
    private RelativeLayout rlSort1, rlSort2, rlPay, rlReward;
    private LinearLayout llPrice, llDivided;
    private CheckBox checkbox_enable;
    private EditText edTitle, edPrice, edDivided;
    private Button btnCreate;

    /**
     * Id of the chosen first-level category; the empty string means none is chosen, which blocks
     * both the second-level request and submission. Only the first-level popup's item click sets
     * it.
     */
    private String one = "";
    /**
     * Id of the chosen second-level category; cleared back to empty whenever a new first-level
     * item is picked, so a second-level id from an earlier first-level list is never submitted.
     */
    private String two = "";
    /**
     * "0" means free and "1" means paid; it is sent as isfree and decides whether a price is
     * required. Starting at "0", the column counts as free until the pay popup says otherwise.
     */
    private String isPay = "0";
    /**
     * "1" while the checkbox is checked, otherwise "0"; it is sent as hasInviteRewards and decides
     * whether edDivided must be filled and sent.
     */
    private String isDivided = "0";
    private TextView tvOne, tvTwo;
    /**
     * Each popup is built anew every time it opens; these fields hold the latest one so its cancel
     * and item handlers can dismiss it.
     */
    private CustomPopWindow oneWindow, twoWindow, payWindow;
    /**
     * Each presenter is paired with its own GeneralView, so each response reaches the handler
     * meant for it: first-level list, second-level list, or the creation result.
     */
    private CollegePresent onePresernt, twoPresernt, addColumn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because the view lookups there search this
        // content view.
        setContentView(R.layout.activity_create_column);
        this.titleBar = initTitle("创建栏目");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }


    private void initView() {
        // oneView, twoView and addView are field initialisers, so they already exist when the
        // constructor finishes and are non-null when handed to the presenters here.
        onePresernt = new CollegePresent(this, oneView);
        twoPresernt = new CollegePresent(this, twoView);
        addColumn = new CollegePresent(this, addView);

        // The strings match this class's field names; the listener calls that follow dereference
        // those fields, so this lookup has to run first.
        UIIocView.findView(this, "llPrice", "llDivided", "rlSort1", "rlSort2", "rlPay", "rlReward",
                "edTitle", "edPrice", "edDivided", "checkbox_enable", "btnCreate", "tvOne", "tvTwo");

        rlSort1.setOnClickListener(this);
        rlSort2.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        // Keeps isDivided and the ratio row's visibility in step. While unchecked, the row is
        // hidden and whatever it holds is neither checked nor sent.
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
            case R.id.rlSort1:
                // Runs only when isDoubleClick returns false. The request carries the user, token
                // and brand ids from preferences, and the list comes back in
                // oneView.onCurriculumOneSuccess, which builds the popup.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    String requestText = JSON.toJSONString(mDataMap);
                    onePresernt.curriculumOne(requestText);

                }
                break;
            case R.id.rlSort2:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // return leaves onClick at once; since nothing follows the switch, this acts
                    // the same as skipping to break.
                    if (one.isEmpty()) {
                        ToastView.getInstance().show("请先选择类别1", CreateColumnActivity.this);
                        return;
                    }
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    // Sends the chosen first-level id along with the request; the resulting list
                    // is handled by twoView.onCurriculumTwoSuccess.
                    mDataMap.put("qywkCollegeFirstCategoryId", one);
                    String requestText = JSON.toJSONString(mDataMap);
                    twoPresernt.curriculumTwo(requestText);

                }
                break;
            case R.id.rlPay:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // A new popup view is inflated on every tap, with three handlers: cancel only
                    // closes it, while free and paid also set isPay and the price row.
                    View view1 = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_ispay, null);
                    view1.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // payWindow is assigned further down, after these listeners are
                            // attached, but they can only fire once the window is shown, by which
                            // time it holds this popup.
                            if (payWindow != null) {
                                payWindow.dissmiss();
                            }
                        }
                    });
                    view1.findViewById(R.id.tvFree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing free hides the price row; any price already typed is then
                            // neither checked nor sent.
                            isPay = "0";
                            llPrice.setVisibility(View.GONE);
                            payWindow.dissmiss();
                        }
                    });
                    view1.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing paid shows the price row, and submission will then insist
                            // on a non-empty price.
                            isPay = "1";
                            llPrice.setVisibility(View.VISIBLE);
                            payWindow.dissmiss();
                        }
                    });

                    // Opened at full screen size and anchored at rlSort1; the builder chain ends
                    // in showAsDropDown, whose result is kept so the handlers above can dismiss
                    // it.
                    payWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view1)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rlSort1, 0, 0);
                }
                break;

            case R.id.btnCreate:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Checks that the title is non-empty and that its length falls within 4 to 30;
                    // the category, price and ratio checks in onValidationSuccess run only after
                    // that passes. onValidationFailed does nothing here.
                    Validator.getInstance()
                            .theme(1)
                            .empty(edTitle, "请输入标题")
                            .betweenLen(edTitle, 4, 30, "标题长度在4~30之间")
                            .listener(new IValidationResultListener() {
                                @Override
                                public void onValidationSuccess() {
                                    // The category checks come after title validation, so a bad
                                    // title is reported before a missing category.
                                    if (one.isEmpty()) {
                                        ToastView.getInstance().show("请先选择类别1", CreateColumnActivity.this);
                                        return;
                                    }
                                    if (two.isEmpty()) {
                                        ToastView.getInstance().show("请先选择类别2", CreateColumnActivity.this);
                                        return;
                                    }

                                    // Four branches, free or paid crossed with reward off or on,
                                    // all sharing the same base keys. Paid adds price and reward
                                    // adds inviteRewards. For example, paid with the checkbox on,
                                    // price "9.9" and ratio "10" sends isfree "1", price "9.9",
                                    // hasInviteRewards "1" and inviteRewards "10".
                                    if ("0".equals(isPay)) {
                                        if ("0".equals(isDivided)) {
                                            Map<String, String> mDataMap = new HashMap<>();
                                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                            // qywkUserId carries the same stored user id as
                                            // userId.
                                            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                            // The room id is read from the stored live id rather
                                            // than from this form.
                                            mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                            mDataMap.put("qywkCollegeFirstCategoryId", one);
                                            mDataMap.put("qywkCollegeSecondCategoryId", two);
                                            mDataMap.put("title", edTitle.getText().toString().trim());
                                            mDataMap.put("isfree", isPay);
                                            mDataMap.put("hasInviteRewards", isDivided);
                                            String requestText = JSON.toJSONString(mDataMap);
                                            addColumn.addColumn(requestText);
                                        } else {
                                            // The ratio is only checked for being non-empty after
                                            // trimming; its format is not checked here, and the
                                            // trimmed text is sent as a string.
                                            if (edDivided.getText().toString().trim().isEmpty()) {
                                                ToastView.getInstance().show("请输入分成比例", CreateColumnActivity.this);
                                                return;
                                            }
                                            Map<String, String> mDataMap = new HashMap<>();
                                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                            mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                            mDataMap.put("qywkCollegeFirstCategoryId", one);
                                            mDataMap.put("qywkCollegeSecondCategoryId", two);
                                            mDataMap.put("title", edTitle.getText().toString().trim());
                                            mDataMap.put("isfree", isPay);
                                            mDataMap.put("hasInviteRewards", isDivided);
                                            mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                            String requestText = JSON.toJSONString(mDataMap);
                                            addColumn.addColumn(requestText);
                                        }
                                    } else {
                                        // For paid columns the price is required before the reward
                                        // branch, so when both price and ratio are empty, the
                                        // price message shows first.
                                        if (edPrice.getText().toString().trim().isEmpty()) {
                                            ToastView.getInstance().show("请输入付费价格", CreateColumnActivity.this);
                                            return;
                                        }
                                        if ("0".equals(isDivided)) {
                                            Map<String, String> mDataMap = new HashMap<>();
                                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                            mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                            mDataMap.put("qywkCollegeFirstCategoryId", one);
                                            mDataMap.put("qywkCollegeSecondCategoryId", two);
                                            mDataMap.put("title", edTitle.getText().toString().trim());
                                            mDataMap.put("isfree", isPay);
                                            // The price goes out as the trimmed text the user
                                            // typed, not parsed into a number.
                                            mDataMap.put("price", edPrice.getText().toString().trim());
                                            mDataMap.put("hasInviteRewards", isDivided);
                                            String requestText = JSON.toJSONString(mDataMap);
                                            addColumn.addColumn(requestText);
                                        } else {
                                            if (edDivided.getText().toString().trim().isEmpty()) {
                                                ToastView.getInstance().show("请输入分成比例", CreateColumnActivity.this);
                                                return;
                                            }
                                            Map<String, String> mDataMap = new HashMap<>();
                                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                            mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                            mDataMap.put("qywkCollegeFirstCategoryId", one);
                                            mDataMap.put("qywkCollegeSecondCategoryId", two);
                                            mDataMap.put("title", edTitle.getText().toString().trim());
                                            mDataMap.put("isfree", isPay);
                                            mDataMap.put("price", edPrice.getText().toString().trim());
                                            mDataMap.put("hasInviteRewards", isDivided);
                                            mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                            String requestText = JSON.toJSONString(mDataMap);
                                            addColumn.addColumn(requestText);
                                        }
                                    }
                                }

                                @Override
                                public void onValidationFailed(String message) {

                                }
                            })
                            .validate();
                }
                break;
        }
    }


    /**
     * Handles the first-level category response for onePresernt.
     */
    GeneralView oneView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // When login fails, shows the message, clears the stored login and opens
            // LoginActivity; this activity is not finished here.
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateColumnActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumOneSuccess(final List<CurriculumOneEntity> data) {
            super.onCurriculumOneSuccess(data);
            View view = LayoutInflater.from(CreateColumnActivity.this).inflate(R.layout.layout_popwindow_margin, null);
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneWindow.dissmiss();
                }
            });
            ListView lvOne = (ListView) view.findViewById(R.id.lvMagrgin);
            final CommonAdapter<CurriculumOneEntity> marginAdapter =
                    new CommonAdapter<CurriculumOneEntity>(CreateColumnActivity.this, data, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, CurriculumOneEntity item) {
                            helper.setText(R.id.tvMargin, item.getName());
                        }
                    };
            lvOne.setAdapter(marginAdapter);
            lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id and name are read from the adapter's data list at the clicked
                    // position. The second-level choice and its label are reset because they
                    // depend on the first level.
                    one = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("oneeeee--" + one);
                    tvOne.setText(marginAdapter.getmDatas().get(position).getName());
                    tvTwo.setText("");
                    two = "";
                    oneWindow.dissmiss();
                }
            });
            oneWindow = new CustomPopWindow.PopupWindowBuilder(CreateColumnActivity.this)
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
     * Works like oneView but for the second level; a pick sets only two and leaves the first-level
     * choice as it is.
     */
    GeneralView twoView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateColumnActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumTwoSuccess(final List<CurriculumTwoEntity> data) {
            super.onCurriculumTwoSuccess(data);

            View view = LayoutInflater.from(CreateColumnActivity.this).inflate(R.layout.layout_popwindow_margin, null);
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoWindow.dissmiss();
                }
            });
            ListView lvTwo = (ListView) view.findViewById(R.id.lvMagrgin);
            final CommonAdapter<CurriculumTwoEntity> marginAdapter =
                    new CommonAdapter<CurriculumTwoEntity>(CreateColumnActivity.this, data, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, CurriculumTwoEntity item) {
                            helper.setText(R.id.tvMargin, item.getName());
                        }
                    };
            lvTwo.setAdapter(marginAdapter);
            lvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen second-level id that submission later sends as
                    // qywkCollegeSecondCategoryId.
                    two = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("twooo--" + two);
                    tvTwo.setText(marginAdapter.getmDatas().get(position).getName());
                    twoWindow.dissmiss();
                }
            });
            // Anchored at rlSort1, full screen, the same as the first-level popup.
            twoWindow = new CustomPopWindow.PopupWindowBuilder(CreateColumnActivity.this)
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
     * Handles the create request's response from addColumn.
     */
    GeneralView addView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Intent intent = new Intent(CreateColumnActivity.this, ColumnDetailActivity.class);
            // The response's data, turned to a string and trimmed, is treated as the new column's
            // id and passed as the columnId extra.
            intent.putExtra("columnId",data.getData().toString().trim());
            startActivity(intent);
            // Finishing means going back from the detail screen does not return to this filled-in
            // form.
            finish();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // Handles login failure the same way as the two category views: toast, clear login
            // info, open LoginActivity.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateColumnActivity.this, LoginActivity.class);
        }
    };
}

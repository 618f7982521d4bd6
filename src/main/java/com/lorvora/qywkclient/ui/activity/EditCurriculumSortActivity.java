/*
 * Lets the user change which first- and second-level category a course belongs to, and whether
 * that category is shown, then saves the choice. The course detail passed in the intent fills the
 * two labels, the ids in one and two, and the checkbox. Tapping either row asks its own presenter
 * for that level's list, and the matching view callback builds a popup list that writes the picked
 * id back into one or two. The second-level request needs one to be set, and picking a new first
 * level clears two, so the pair stays consistent. Save sends one, two and check through a third
 * presenter, whose success callback closes the screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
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
 * 所属类型
 */

public class EditCurriculumSortActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlSort1;
    private RelativeLayout rlSort2;
    private TextView tvSort1;
    private TextView tvSort2;
    private CheckBox checkboxEnable;
    private Button btnSave;

    /**
     * Three presenters, each bound to its own GeneralView, so every response lands in the callback
     * for the request that caused it: first-level list, second-level list and update.
     */
    private CollegePresent onePresernt;
    private CollegePresent twoPresernt;
    private CollegePresent updatePresent;
    private CustomPopWindow oneWindow;
    private CustomPopWindow twoWindow;

    /**
     * Ids of the chosen first- and second-level categories. They are seeded from the course in
     * initView, replaced by popup picks and sent on save, and two is reset to empty whenever one
     * changes.
     */
    private String one = "";
    private String two = "";
    /**
     * Value sent as categoryShow, either "1" or "0"; it is assigned only by the checkbox listener
     * below.
     */
    private String check;

    private CurriculumDetailEntity curriculumDetail;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_curriculum_sort);
        titleBar = initTitle("所属类型");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // The caller must put a CurriculumDetailEntity under the key curriculum; initView reads
        // it, its category and its curriculum without null checks.
        curriculumDetail = (CurriculumDetailEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    private void initView() {
        // Binds each named view to the field of the same name, so these field names must match the
        // layout ids; the listeners set below need these fields filled.
        UIIocView.findView(this, "rlSort1", "rlSort2", "tvSort1", "tvSort2", "checkboxEnable", "btnSave");


        rlSort1.setOnClickListener(this);
        rlSort2.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        onePresernt = new CollegePresent(this, oneView);
        twoPresernt = new CollegePresent(this, twoView);
        updatePresent = new CollegePresent(this, updateView);

        tvSort1.setText(curriculumDetail.getCollegeCategory().getFirstName());
        one = curriculumDetail.getCollegeCategory().getFirstCategoryId();
        tvSort2.setText(curriculumDetail.getCollegeCategory().getSecondName());
        two = curriculumDetail.getCollegeCategory().getSecondCategoryId();

        // Only the exact string "1" counts as shown; any other value, including null, leaves the
        // box unchecked. The listener is attached after this, so setting the initial state does
        // not write check.
        if ("1".equals(curriculumDetail.getCurriculum().getCategoryShow())) {
            checkboxEnable.setChecked(true);
        } else {
            checkboxEnable.setChecked(false);
        }

        checkboxEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check = "1";
                } else {
                    check = "0";
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSort1:
                // Drops a tap that follows the previous one too closely, so one tap does not send
                // the list request twice.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The first-level list is scoped only by the stored user id, token and brand id.
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                String requestText = JSON.toJSONString(mDataMap);
                onePresernt.curriculumOne(requestText);
                break;
            case R.id.rlSort2:
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Second-level categories are fetched under the chosen first level, so the request
                // is refused with a prompt until one holds an id.
                if (one.isEmpty()) {
                    ToastView.getInstance().show("请先选择类别1", this);
                    return;
                }
                Map<String, String> ssessionDataMap = new HashMap<>();
                ssessionDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                ssessionDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                ssessionDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                ssessionDataMap.put("qywkCollegeFirstCategoryId", one);
                String sessionRequestText = JSON.toJSONString(ssessionDataMap);
                twoPresernt.curriculumTwo(sessionRequestText);
                break;
            case R.id.btnSave:
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Sends the course id with both category ids and check; two can be empty here if a
                // new first level was picked and no second level chosen since.
                Map<String, String> amDataMap = new HashMap<>();
                amDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                amDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                amDataMap.put("id", curriculumDetail.getCurriculum().getId());
                amDataMap.put("qywkCollegeFirstCategoryId", one);
                amDataMap.put("qywkCollegeSecondCategoryId", two);
                amDataMap.put("categoryShow", check);
                String requestTexta = JSON.toJSONString(amDataMap);
                updatePresent.updateCurriculum(requestTexta);
                break;
        }
    }

    //一级类型
    GeneralView oneView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // A login failure shows the server message, clears the stored login data and opens the
        // login screen; the other two callbacks repeat the same handling.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumSortActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumOneSuccess(List<CurriculumOneEntity> data) {
            super.onCurriculumOneSuccess(data);
            // Each successful response builds a fresh popup and replaces oneWindow, so the cancel
            // and item listeners close the window created last.
            View dropDownView = LayoutInflater.from(EditCurriculumSortActivity.this).inflate(R.layout.layout_popwindow_margin, null);
            dropDownView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneWindow.dissmiss();
                }
            });
            ListView lvOne = (ListView) dropDownView.findViewById(R.id.lvMagrgin);
            final CommonAdapter<CurriculumOneEntity> marginAdapter = new CommonAdapter<CurriculumOneEntity>(EditCurriculumSortActivity.this, data, R.layout.item_margin_list) {
                @Override
                public void convert(CommonViewHolder helper, final CurriculumOneEntity item) {
                    helper.setText(R.id.tvMargin, item.getName());
                }
            };
            lvOne.setAdapter(marginAdapter);
            lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the entry from the adapter's list at the clicked position. Picking a
                    // first level clears the second-level label and id, because the old second
                    // level belonged to the previous first level.
                    one = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("oneeeee--" + one);
                    tvSort1.setText(marginAdapter.getmDatas().get(position).getName());
                    tvSort2.setText("");
                    two="";
                    oneWindow.dissmiss();
                }
            });
            // Full-size, focusable popup that closes on an outside touch, shown as a drop-down
            // under the first row.
            oneWindow = new CustomPopWindow.PopupWindowBuilder(EditCurriculumSortActivity.this)
                    .setView(dropDownView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(rlSort1, 0, 0);
        }
    };

    //二级类别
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
            AppActivityLauncherUtil.activityLauncher(EditCurriculumSortActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumTwoSuccess(List<CurriculumTwoEntity> data) {
            super.onCurriculumTwoSuccess(data);
            // Built the same way as the first-level popup, but a pick here sets only two and its
            // label, leaving one unchanged.
            View dropDownView = LayoutInflater.from(EditCurriculumSortActivity.this).inflate(R.layout.layout_popwindow_margin, null);
            dropDownView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoWindow.dissmiss();
                }
            });
            ListView lvTwo = (ListView) dropDownView.findViewById(R.id.lvMagrgin);
            final CommonAdapter<CurriculumTwoEntity> marginAdapter = new CommonAdapter<CurriculumTwoEntity>(EditCurriculumSortActivity.this, data, R.layout.item_margin_list) {
                @Override
                public void convert(CommonViewHolder helper, final CurriculumTwoEntity item) {
                    helper.setText(R.id.tvMargin, item.getName());
                }
            };
            lvTwo.setAdapter(marginAdapter);
            lvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    two = marginAdapter.getmDatas().get(position).getId();
                    tvSort2.setText(marginAdapter.getmDatas().get(position).getName());
                    twoWindow.dissmiss();
                }
            });
            twoWindow = new CustomPopWindow.PopupWindowBuilder(EditCurriculumSortActivity.this)
                    .setView(dropDownView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(rlSort1, 0, 0);
        }
    };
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
            // On success a confirmation toast is shown and the screen finishes; onError only
            // defers to the base class, so the screen stays open.
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功",
                    Toast.LENGTH_SHORT).show();
            AppBaseActivity.finishActivity(EditCurriculumSortActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumSortActivity.this, LoginActivity.class);
        }
    };
}

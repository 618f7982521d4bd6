/*
 * Lets the user create a course inside an existing column. The column comes in through the
 * launching Intent and supplies the column id and the starting category ids. Tapping a row either
 * asks a CollegePresent for a category list or opens a bottom popup or a time picker. Each popup
 * or picker writes the user's choice into the shared fields one, two, openTime, isPay and
 * isDivided. btnCreate checks the title and then those fields, builds a JSON request from them
 * and, when the server reports success, opens the new course's detail screen and closes this form.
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
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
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
 * 在指定专栏下创建课程
 */
public class CreateCurriculumForIdActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rlTime;
    private RelativeLayout rlSort1;
    private RelativeLayout rlSort2;
    private TextView tvTime;
    private TextView tvOne;
    private TextView tvTwo;
    /**
     * Rebuilt on every tap of rlTime. The picker's own finish and cancel handlers read this field
     * when clicked, so they act on the picker that is currently showing.
     */
    private TimePickerView pvCustomTime;
    /**
     * Three separate presenters, each bound in initView to its own GeneralView. This keeps
     * category-one results, category-two results and the create response in separate callback
     * objects.
     */
    private CollegePresent onePresernt;
    private CollegePresent twoPresernt;
    private CollegePresent insertPresent;
    /**
     * Each window is created anew whenever a list response arrives or rlPay is tapped. The Cancel
     * and item handlers dismiss whichever window these fields hold at click time.
     */
    private CustomPopWindow oneWindow;
    private CustomPopWindow twoWindow;
    /**
     * Stays empty until a time is confirmed in the picker. It then holds the millisecond string
     * from AppUtils.getStrTimeMillis, which is sent as startTime. btnCreate will not submit while
     * it is empty.
     */
    private String openTime = "";
    /**
     * These ids are sent as qywkCollegeFirstCategoryId and qywkCollegeSecondCategoryId. onCreate
     * seeds them from the column, and list picks replace them. An empty string means no choice has
     * been made and blocks submission.
     */
    private String one = "";
    private String two = "";
    private EditText edTitle;
    private EditText edPrice;
    private EditText edDivided;
    private RelativeLayout rlPay;
    private RelativeLayout rlReward;
    private CheckBox checkbox_enable;
    private CustomPopWindow payWindow;
    /**
     * Set to "0" by tvFree and "1" by tvPay. It is sent unchanged under the key isfree. It also
     * decides whether edPrice is checked and sent as price.
     */
    private String isPay = "0";
    /**
     * Follows checkbox_enable: "1" when checked, "0" otherwise. It is sent as hasInviteRewards and
     * decides whether edDivided is checked and sent as inviteRewards.
     */
    private String isDivided = "0";
    private LinearLayout llPrice;
    private LinearLayout llDivided;
    private Button btnCreate;
    private UITitleBar titleBar;
    private ColumnDetailsEntity qywkColumn;
    /**
     * The "0" default is always overwritten in onCreate with the id of the column passed in.
     */
    private String qywkColumnId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching Intent must carry a ColumnDetailsEntity under "qywkColumn". Its getId is
        // called directly, so a missing extra stops onCreate with a NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_curriculum_forid);
        titleBar = initTitle("创建课程");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        // Registers this screen with the ExitApplication singleton.
        ExitApplication.getInstance().addActivity(this);

        qywkColumn = (ColumnDetailsEntity) getIntent().getSerializableExtra("qywkColumn");
        qywkColumnId = qywkColumn.getId();
        // Starting from the column's own categories means the one and two checks in btnCreate pass
        // without opening either list. Opening list one and picking an entry clears two again.
        one = qywkColumn.getQywkCollegeFirstCategoryId();
        two = qywkColumn.getQywkCollegeSecondCategoryId();
        // Must run after setContentView, because the views it looks up live in the layout inflated
        // above.
        initView();
    }

    private void initView() {
        // oneView, twoView and insertView are instance field initializers, so they already exist
        // when initView runs after construction. The presenters therefore receive non-null views.
        onePresernt = new CollegePresent(this,oneView);
        twoPresernt = new CollegePresent(this,twoView);
        insertPresent = new CollegePresent(this,insertView);

        // The names passed here are exactly the view field names declared above, and findView
        // fills those fields. Every listener set below depends on this call having run first.
        UIIocView.findView(this,"rlTime","tvTime","rlSort1","rlSort2","tvOne","tvTwo"
                ,"edTitle","edDivided","edPrice","rlPay","rlReward","checkbox_enable","llPrice"
                ,"llDivided","btnCreate");

        rlTime.setOnClickListener(this);
        rlSort1.setOnClickListener(this);
        rlSort2.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlReward.setOnClickListener(this);
        // The box is unchecked before its listener is attached, so no change event fires here.
        // isDivided keeps its "0" default to match the unchecked state.
        checkbox_enable.setChecked(false);
        btnCreate.setOnClickListener(this);
        checkbox_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box marks invite rewards as on and reveals the share input.
                // Unchecking marks them off and hides it. The text already typed in edDivided is
                // kept but is not sent while isDivided is "0".
                if(isChecked){
                    isDivided = "1";
                    llDivided.setVisibility(View.VISIBLE);
                }else{
                    isDivided = "0";
                    llDivided.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Receives the category-one list requested from the rlSort1 branch of onClick. On a login
     * failure it sends the user to the login screen.
     */
    GeneralView oneView = new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Shows the server message, clears the stored login and opens LoginActivity. The same
            // three steps are repeated in twoView and insertView.
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            //清空用户缓存信息，并且跳转到登录页面
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateCurriculumForIdActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumOneSuccess(List<CurriculumOneEntity> data) {
            super.onCurriculumOneSuccess(data);
            // A new popup view and adapter are built for every response, so the list always shows
            // the latest data from the server.
            final View view = LayoutInflater.from(CreateCurriculumForIdActivity.this).inflate(R.layout.layout_popwindow_margin, null);
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads oneWindow when clicked rather than when created. That field is
                    // assigned at the end of this method, before any click can happen.
                    oneWindow.dissmiss();
                }
            });
            ListView lvOne = (ListView) view.findViewById(R.id.lvMagrgin);
            final CommonAdapter<CurriculumOneEntity> marginAdapter = new CommonAdapter<CurriculumOneEntity>(CreateCurriculumForIdActivity.this,data,R.layout.item_margin_list){
                @Override
                public void convert(CommonViewHolder helper, CurriculumOneEntity item) {
                    helper.setText(R.id.tvMargin,item.getName());
                }
            };
            lvOne.setAdapter(marginAdapter);
            lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Picking an entry stores its id in one and shows its name in tvOne. It also
                // clears two and tvTwo, because the second list is requested with the first id and
                // an earlier second choice may not belong under the new first.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //one选中的数据
                    one = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("oneeeee--"+one);
                    tvOne.setText(marginAdapter.getmDatas().get(position).getName());
                    tvTwo.setText("");
                    two = "";
                    oneWindow.dissmiss();
                }
            });
            // The window fills the screen, uses the AnimBottom style and closes on outside
            // touches. It is shown below rlSort1 immediately after being created.
            oneWindow = new CustomPopWindow.PopupWindowBuilder(CreateCurriculumForIdActivity.this)
                    .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true).setOutsideTouchable(true)
                    .create().showAsDropDown(rlSort1, 0, 0);
        }
    };

    /**
     * Receives the category-two list that the rlSort2 branch requests with the current value of
     * one.
     */
    GeneralView twoView = new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            //清空用户缓存信息，并且跳转到登录页面
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateCurriculumForIdActivity.this, LoginActivity.class);
        }

        @Override
        public void onCurriculumTwoSuccess(List<CurriculumTwoEntity> data) {
            super.onCurriculumTwoSuccess(data);
            final View view = LayoutInflater.from(CreateCurriculumForIdActivity.this).inflate(R.layout.layout_popwindow_margin, null);
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoWindow.dissmiss();
                }
            });
            ListView lvTwo = (ListView) view.findViewById(R.id.lvMagrgin);
            final CommonAdapter<CurriculumTwoEntity> marginAdapter = new CommonAdapter<CurriculumTwoEntity>(CreateCurriculumForIdActivity.this,data,R.layout.item_margin_list){
                @Override
                public void convert(CommonViewHolder helper, CurriculumTwoEntity item) {
                    helper.setText(R.id.tvMargin,item.getName());
                }
            };
            lvTwo.setAdapter(marginAdapter);
            // Picking an entry sets two and its label. one is left unchanged, so the chosen pair
            // stays consistent.
            lvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //two选中的数据
                    two = marginAdapter.getmDatas().get(position).getId();
                    LogUtils.i("twooo--"+two);
                    tvTwo.setText(marginAdapter.getmDatas().get(position).getName());
                    twoWindow.dissmiss();
                }
            });
            // Built and shown the same way as oneWindow, also anchored below rlSort1.
            twoWindow = new CustomPopWindow.PopupWindowBuilder(CreateCurriculumForIdActivity.this)
                    .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true).setOutsideTouchable(true)
                    .create().showAsDropDown(rlSort1, 0, 0);
        }
    };

    /**
     * Handles the reply to the insert request sent from btnCreate.
     */
    GeneralView insertView = new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onCurriculumInsertSuccess(CurriculumListEntity data) {
            super.onCurriculumInsertSuccess(data);
            //创建成功跳转到课程详情
            Intent intent = new Intent(CreateCurriculumForIdActivity.this, CurriculumDetailActivity.class);
            // The whole returned CurriculumListEntity is placed in the Intent under the key
            // "curriculumId".
            intent.putExtra("curriculumId", data);
            startActivity(intent);
            // Closing the form means the back button from the detail screen does not return to a
            // form that has already been submitted.
            finish();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            //清空用户缓存信息，并且跳转到登录页面
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateCurriculumForIdActivity.this, LoginActivity.class);
        }
    };

    /**
     * Dispatches on the tapped view's id. Every branch runs only when
     * NoDoubleClickUtil.isDoubleClick returns false, which filters out rapid repeated taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlSort1:
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    // The category-one request needs only the stored user id, token and brand id.
                    // The list itself arrives in oneView.
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    String requestText = JSON.toJSONString(mDataMap);
                    onePresernt.curriculumOne(requestText);
                }
                break;
            case R.id.rlSort2:
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    // The second-level list is tied to a first-level id. Without one, only a toast
                    // is shown and no request is sent.
                    if (one.isEmpty()) {
                        ToastView.getInstance().show("请先选择类别1", this);
                    } else {
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                        mDataMap.put("qywkCollegeFirstCategoryId", one);
                        String requestText = JSON.toJSONString(mDataMap);
                        twoPresernt.curriculumTwo(requestText);
                    }
                }
                break;
            case R.id.rlPay:
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    // The pay choice popup has three actions: close without changing anything,
                    // choose free, or choose paid.
                    final View view = LayoutInflater.from(CreateCurriculumForIdActivity.this).inflate(R.layout.layout_popwindow_ispay, null);
                    //关闭
                    view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // payWindow is assigned only after this view is built, so the close
                            // handler checks it before dismissing.
                            if (payWindow != null) {
                                payWindow.dissmiss();
                            }
                        }
                    });
                    //免费观看
                    view.findViewById(R.id.tvFree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing free hides the price row. Any price already typed remains
                            // in edPrice, but the free branches of btnCreate never read it.
                            isPay = "0";
                            llPrice.setVisibility(View.GONE);
                            payWindow.dissmiss();
                        }
                    });
                    //收费观看
                    view.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing paid shows the price row, so a price is required before
                            // btnCreate will submit.
                            isPay = "1";
                            llPrice.setVisibility(View.VISIBLE);
                            payWindow.dissmiss();
                        }
                    });

                    // Like the list popups, this one fills the screen and is anchored below
                    // rlSort1.
                    payWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true).setOutsideTouchable(true)
                            .create().showAsDropDown(rlSort1, 0, 0);
                }
                break;
            case R.id.btnCreate:
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    // Validation order matters. First the title must be non-empty and between 4
                    // and 30 characters. After that, onValidationSuccess checks the remaining
                    // fields, and only the first failing check shows its toast.
                    Validator.getInstance().theme(1).empty(edTitle, "请输入标题").betweenLen(edTitle, 4, 30, "标题长度在4~30之间").listener(new IValidationResultListener() {
                        @Override
                        public void onValidationSuccess() {
                            // After the title checks pass, the remaining checks run in this order:
                            // category one, category two, then opening time. Any failure shows a
                            // toast and stops without sending a request.
                            if (one.isEmpty()) {
                                ToastView.getInstance().show("请先选择类别1", CreateCurriculumForIdActivity.this);
                            } else if (two.isEmpty()) {
                                ToastView.getInstance().show("请先选择类别2", CreateCurriculumForIdActivity.this);
                            } else if (TextUtils.isEmpty(openTime)) {
                                ToastView.getInstance().show("请选择开课时间", CreateCurriculumForIdActivity.this);
                            } else if ("0".equals(isPay)) {
                                if ("0".equals(isDivided)) {
                                    // The free, no-sharing case sends the user id twice, as userId
                                    // and qywkUserId. The room id comes from
                                    // AppPreferenceImplUtil.getLiveId.
                                    Map<String, String> mDataMap = new HashMap<>();
                                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                    mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                    mDataMap.put("qywkCollegeFirstCategoryId", one);
                                    mDataMap.put("qywkCollegeSecondCategoryId", two);
                                    mDataMap.put("qywkColumnId", qywkColumnId);
                                    mDataMap.put("startTime", openTime);
                                    mDataMap.put("title", edTitle.getText().toString().trim());
                                    mDataMap.put("isfree", isPay);
                                    mDataMap.put("hasInviteRewards", isDivided);
                                    String requestText = JSON.toJSONString(mDataMap);
                                    insertPresent.curriculumInsert(requestText);
                                } else if (edDivided.getText().toString().trim().isEmpty()) {
                                    ToastView.getInstance().show("请输入分成比例", CreateCurriculumForIdActivity.this);
                                } else {
                                    Map<String, String> mDataMap = new HashMap<>();
                                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                    mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                    mDataMap.put("qywkCollegeFirstCategoryId", one);
                                    mDataMap.put("qywkCollegeSecondCategoryId", two);
                                    mDataMap.put("qywkColumnId", qywkColumnId);
                                    mDataMap.put("startTime", openTime);
                                    mDataMap.put("title", edTitle.getText().toString().trim());
                                    mDataMap.put("isfree", isPay);
                                    mDataMap.put("hasInviteRewards", isDivided);
                                    mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                    String requestText = JSON.toJSONString(mDataMap);
                                    insertPresent.curriculumInsert(requestText);
                                }

                            } else if (edPrice.getText().toString().trim().isEmpty()) {
                                ToastView.getInstance().show("请输入付费价格", CreateCurriculumForIdActivity.this);
                            } else {

                                // Paid branch: the price has already been checked for being
                                // non-empty at this point. The same sharing split as in the free
                                // branch follows.
                                if ("0".equals(isDivided)) {
                                    Map<String, String> mDataMap = new HashMap<>();
                                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                    mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                    mDataMap.put("qywkCollegeFirstCategoryId", one);
                                    mDataMap.put("qywkCollegeSecondCategoryId", two);
                                    mDataMap.put("qywkColumnId", qywkColumnId);
                                    mDataMap.put("startTime", openTime);
                                    mDataMap.put("title", edTitle.getText().toString().trim());
                                    mDataMap.put("isfree", isPay);
                                    // The price is sent as trimmed text. For example, typing " 9.9
                                    // " sends "9.9".
                                    mDataMap.put("price", edPrice.getText().toString().trim());
                                    mDataMap.put("hasInviteRewards", isDivided);
                                    String requestText = JSON.toJSONString(mDataMap);
                                    insertPresent.curriculumInsert(requestText);
                                } else if (edDivided.getText().toString().trim().isEmpty()) {
                                    ToastView.getInstance().show("请输入分成比例", CreateCurriculumForIdActivity.this);
                                } else {
                                    Map<String, String> mDataMap = new HashMap<>();
                                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                    mDataMap.put("qywkUserCollegeRoomId", AppPreferenceImplUtil.getLiveId());
                                    mDataMap.put("qywkCollegeFirstCategoryId", one);
                                    mDataMap.put("qywkCollegeSecondCategoryId", two);
                                    mDataMap.put("qywkColumnId", qywkColumnId);
                                    mDataMap.put("startTime", openTime);
                                    mDataMap.put("title", edTitle.getText().toString().trim());
                                    mDataMap.put("isfree", isPay);
                                    mDataMap.put("price", edPrice.getText().toString().trim());
                                    mDataMap.put("hasInviteRewards", isDivided);
                                    // Example: paid with sharing, edPrice "9.9" and edDivided "20"
                                    // produce a request with isfree "1", price "9.9",
                                    // hasInviteRewards "1" and inviteRewards "20".
                                    mDataMap.put("inviteRewards", edDivided.getText().toString().trim());
                                    String requestText = JSON.toJSONString(mDataMap);
                                    insertPresent.curriculumInsert(requestText);
                                }

                            }
                        }

                        @Override
                        public void onValidationFailed(String message) {

                        }
                    }).validate();
                }
                break;
            case R.id.rlTime:
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    // Each tap builds a new picker that opens on the current moment.
                    Calendar selectedDate = Calendar.getInstance();
                    //可选范围从今天开始
                    Calendar startDate = Calendar.getInstance();
                    // set(year, month, day) leaves the hour and minute from getInstance unchanged.
                    // The earliest selectable point is therefore the current time today.
                    startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                    Calendar endDate = Calendar.getInstance();
                    // The latest date that can be picked is fixed at 31 December 2049.
                    endDate.set(2049, Calendar.DECEMBER, 31);

                    pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The pattern has no seconds field, and the picker hides seconds. For
                            // example, choosing 1 May 2030 at 09:30 displays "2030-05-01 09:30".
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            LogUtils.i("openTime--------" + simpleDateFormat.format(date));
                            tvTime.setText(simpleDateFormat.format(date));
                            // The same formatted text is converted back to milliseconds through
                            // AppUtils.getStrTimeMillis and stored as a string. Any seconds in the
                            // picked Date are dropped before the conversion.
                            openTime = "" + AppUtils.getStrTimeMillis(simpleDateFormat.format(date));
                        }
                    })
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                                @Override
                                public void customLayout(View v) {
                                    // The custom layout replaces the library's default buttons
                                    // with tv_finish and iv_cancel, wired up below.
                                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                    ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // returnData passes the current selection to
                                            // onTimeSelect above, which sets tvTime and openTime.
                                            // Only after that is the picker closed.
                                            pvCustomTime.returnData();
                                            pvCustomTime.dismiss();
                                        }
                                    });
                                    ivCancel.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Cancel only closes the picker, leaving any earlier
                                            // openTime and tvTime as they were.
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
                    // The flags passed to setType show year through minute and hide seconds. The
                    // divider color is the one set above.
                    pvCustomTime.show();
                }
                break;


        }
    }
}

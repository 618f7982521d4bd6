/*
 * Shows one course's detail screen for the list entry passed in the intent under "curriculum", and
 * handles following the teacher's room, collecting the course, buying it alone or with its column,
 * and entering the classroom. Server calls go through CollegePresent or SettingPresent objects,
 * each paired with a GeneralView whose callbacks update fields and views on success and, on login
 * failure, clear the login and open LoginActivity. The detail response is stored in
 * curriculumDetail and then triggers the per-user state request, which sets buy, isSc and isFoucs,
 * and the start-status request, which sets isStart. Click handlers read these fields, so buying
 * and entering do nothing until buy is set, and a column purchase chains column details, then the
 * column's course list, then a choice popup. A follow or unfollow reloads the whole detail, which
 * repeats that chain.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.CollegeOneDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.InfluenceEntity;
import com.lorvora.qywkclient.ui.entity.MessagesJudgeStatusEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CollegeAttentioDialog;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情
 */
public class YYCurriculumDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yycurriculum_detail);
        // The caller must put a CurriculumListHomepageListEntity under "curriculum". It is read
        // before initView because initData and initInfluence, called from there, send
        // curriculum.getId() straight away.
        curriculum = (CurriculumListHomepageListEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    private LinearLayout ll_back;
    /**
     * Icon shown beside tvSc while the course is not collected, paired with the "收藏" label;
     * shoucang_o below goes with "已收藏". Both are decoded once in initView and reused by every
     * collect state change.
     */
    private Bitmap shoucang;
    private Bitmap shoucang_o;
    private LinearLayout llbackground, llSc, llBuy;
    private ImageView headImage, ivOne, ivTwo, ivThree, ivRoom, ivSc, ivBuy;
    private TextView tvTitle, tvFree, tvDetail, tvRoom, tvRoomFocus, tvSc, tvName, tvNum, tvBuy;
    private RelativeLayout rlRqb;//人气榜
    /**
     * Entry received from the caller. It supplies the course id, title, column id and room id used
     * in most requests and copied into the classroom intent, and unlike curriculumDetail it is
     * present from onCreate onward.
     */
    private CurriculumListHomepageListEntity curriculum;
    /**
     * Colour lists loaded once in initView; white and qxorange colour the buy label in its two
     * looks.
     */
    private ColorStateList qxorange, white, textColor;
    private WebView webview;
    private WebSettings webSettings;
    /**
     * Built from the course description in onGetCurriculumSuccess and read by initWebView right
     * after.
     */
    private String webUrl;
    /**
     * Background bitmap written on an io thread by the blocking Glide load and read on the main
     * thread in onNext, which only runs after that write has finished.
     */
    private Bitmap imgMap;
    /**
     * isSc and isFoucs mirror the server's collect and attention state and decide which request a
     * tap sends; they change only in response callbacks. isRQB stays false until the influence
     * list returns at least one entry, so the ranking page cannot open before then.
     */
    private boolean isSc = false,isFoucs=false,isRQB;
    private Button btnFoucs;
    /**
     * buy stays null until the per-user state response sets it to 1 (free), 2 (paid, not bought)
     * or 3 (bought). isStart stays null until judgeStatus answers, and the buy handler treats null
     * the same as 0, "not started".
     */
    private Integer buy, isStart;

    /**
     * Builds the presenters, binds views, wires listeners, then fires the first two requests;
     * listeners and callbacks use the fields filled here, so this order has to hold.
     */
    private void initView() {
        // Each presenter gets its own GeneralView, so a response lands only in the callback meant
        // for it. judgeStatusPresent and columnDetailsPresent are not built here but on each call
        // of their request methods.
        getCurriculumPresent = new CollegePresent(this, getView);
        influenceListPresent = new CollegePresent(this, influenceView);
        getOneDetailsPresent = new CollegePresent(this, oneView);
        addAttentionPresent = new CollegePresent(this, addAttentionView);
        cancelAttentionPresent = new CollegePresent(this, cancelAttentionView);
        addCollectPresent = new CollegePresent(this, addCollectView);
        cancelCollectDetailPresent = new CollegePresent(this, cancelCollectDetailView);
        collegeBuyPresent = new CollegePresent(this, collegeBuyView);
        wbPresent = new SettingPresent(this, wbView);
        getCurriculumListPresent = new CollegePresent(this, getCurriculumListView);
        // Each string names a view field declared above. The listeners and callbacks below
        // dereference those fields, so this binding has to come before initClick and before any
        // response arrives.
        UIIocView.findView(this,
                "ll_back",
                "llbackground",
                "llSc",
                "llBuy",
                "headImage",
                "ivOne",
                "ivTwo",
                "ivThree",
                "ivRoom",
                "ivSc",
                "tvTitle",
                "tvFree",
                "tvDetail",
                "tvRoom",
                "tvRoomFocus",
                "tvSc",
                "btnFoucs",
                "tvName",
                "tvNum",
                "tvBuy",
                "ivBuy",
                "rlRqb",
                "webview"
        );
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBaseActivity.finishActivity(YYCurriculumDetailActivity.this);
            }
        });
        // Decoded once so the collect callbacks can swap icons without reloading resources each
        // time.
        shoucang = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_scg);
        shoucang_o = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wdsc);
        qxorange = getResources().getColorStateList(R.color.qxorange);
        white = getResources().getColorStateList(R.color.white);
        textColor = getResources().getColorStateList(R.color.textColor);
        // Listeners are set before the requests go out; initData and initInfluence run
        // independently, and either response may arrive first.
        initClick();
        initData();
        initInfluence();
    }

    /**
     * Created anew on every judgeStatus call rather than in initView.
     */
    private CollegePresent judgeStatusPresent;

    /**
     * Asks the server for the course's start status. It reads curriculumDetail, so it is only
     * called from onGetCurriculumSuccess after that field is set; owner, brand and course id all
     * come from the course detail, not from the current user.
     */
    private void judgeStatus() {
        judgeStatusPresent = new CollegePresent(this, judgeStatusView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", curriculumDetail.getCurriculum().getQywkUserId());
        mDataMap.put("qywkBrandId", curriculumDetail.getCurriculum().getQywkBrandId());
        mDataMap.put("qywkCurriculumId", curriculumDetail.getCurriculum().getId());
        String requestText = JSON.toJSONString(mDataMap);
        judgeStatusPresent.judgeStatus(requestText);
    }

    /**
     * Only records isStart; no view changes here, and the buy handler consults the value when the
     * user tries to enter the classroom.
     */
    GeneralView judgeStatusView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            // Login failures are handled the same way in every callback set of this screen: show
            // the server's message, clear the stored login, then open LoginActivity.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onJudgeStatusSuccess(MessagesJudgeStatusEntity data) {
            super.onJudgeStatusSuccess(data);
            // Overwritten after every detail load, since judgeStatus runs at the end of each one.
            isStart = data.getIsStart();
        }
    };

    /**
     * Wires the ranking row, the buy/enter button, the collect row and the follow button. Each
     * handler first asks NoDoubleClickUtil.isDoubleClick() and does nothing when it returns true.
     */
    private void initClick() {
        rlRqb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // isRQB reflects the last influence response; an empty or still-pending list
                    // shows a toast instead of opening the ranking page.
                    if (isRQB) {
                        Intent intent = new Intent(YYCurriculumDetailActivity.this, InfluenceRankingsActivity.class);
                        // The ranking page receives only the course id, under "cId".
                        intent.putExtra("cId", curriculum.getId());
                        startActivity(intent);
                    } else {
                        ToastView.getInstance().show("暂无人气榜数据", YYCurriculumDetailActivity.this);
                    }
                }
            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until oneView has set buy, which needs the detail response and
                // then the per-user state response. The three possible values of buy pick enter
                // (free), buy, or enter (bought).
                if (!NoDoubleClickUtil.isDoubleClick() && buy != null) {
                    // Free course: entering is allowed once the start status says the course has
                    // begun.
                    if (buy == 1) {
                        // isStart null means judgeStatus has not answered yet; both that and 0
                        // show the waiting toast instead of opening a classroom.
                        if (isStart == null || isStart == 0) {
                            Toast.makeText(getApplicationContext(), "课程还未开课，请等待……", Toast.LENGTH_SHORT).show();
                        } else {
                            // The course owner (current user id equal to the course's qywkUserId)
                            // goes to YuYueClassRoomActivity with only id and title; anyone else
                            // goes to YuYueClassHomeRoomActivity, which also receives the room id
                            // and column id.
                            if (AppPreferenceImplUtil.getUserId().equals(curriculumDetail.getCurriculum().getQywkUserId())) {
                                Intent intent = new Intent(YYCurriculumDetailActivity.this, YuYueClassRoomActivity.class);
                                CurriculumListEntity curriculumYY = new CurriculumListEntity();
                                curriculumYY.setId(curriculum.getId());
                                curriculumYY.setTitle(curriculum.getTitle());
                                intent.putExtra("classroom", curriculumYY);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(YYCurriculumDetailActivity.this, YuYueClassHomeRoomActivity.class);
                                CurriculumListEntity curriculumYY = new CurriculumListEntity();
                                curriculumYY.setQywkUserCollegeRoomId(curriculum.getQywkUserCollegeRoomId());
                                curriculumYY.setQywkColumnId(curriculum.getQywkColumnId());
                                curriculumYY.setId(curriculum.getId());
                                curriculumYY.setTitle(curriculum.getTitle());
                                intent.putExtra("classroom", curriculumYY);
                                startActivity(intent);
                            }
                        }
                    } else if (buy == 2) {
                        // Paid and not bought: buying one's own course is refused, judged here by
                        // the room owner's id from curriculumDetail rather than the course's owner
                        // id.
                        if (AppPreferenceImplUtil.getUserId().equals(curriculumDetail.getUserCollegeRoom().getQywkUserId())) {
                            Toast.makeText(getApplicationContext(), "您不能购买自己的课程", Toast.LENGTH_SHORT).show();
                        } else {
                            // A column id of "0" means a standalone course, so the single-course
                            // price popup opens at once. Any other value first fetches the column
                            // details, which chain to the course list and then the
                            // course-or-column choice popup.
                            if ("0".equals(curriculum.getQywkColumnId())) {
                                View buyView = LayoutInflater.from(YYCurriculumDetailActivity.this)
                                        .inflate(R.layout.layout_popwindow_buyallcolumn, null);
                                // Buy sends collegeBuy and closes the popup without waiting;
                                // collegeBuyView handles the result.
                                buyView.findViewById(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        collegeBuy();
                                        mBuyWindow.dissmiss();
                                    }
                                });
                                buyView.findViewById(R.id.ivX).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mBuyWindow.dissmiss();
                                    }
                                });
                                TextView tvPrice = (TextView) buyView.findViewById(R.id.tvPrice);
                                // Price and title come from curriculumDetail, which is set because
                                // buy can only be non-null after the detail response.
                                tvPrice.setText("￥" + curriculumDetail.getCurriculum().getPrice());
                                TextView tvTitle = (TextView) buyView.findViewById(R.id.tvTitle);
                                tvTitle.setText(curriculumDetail.getCurriculum().getTitle());
                                // The listeners above read mBuyWindow when tapped, and this
                                // assignment completes before the popup can receive a tap, so they
                                // close this instance. The popup fills the screen and is anchored
                                // to ll_back.
                                mBuyWindow = new CustomPopWindow.PopupWindowBuilder(YYCurriculumDetailActivity.this)
                                        .setView(buyView)
                                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                        .setAnimationStyle(R.style.AnimBottom)
                                        .setFocusable(true)
                                        .setOutsideTouchable(true)
                                        .create()
                                        .showAsDropDown(ll_back, 0, 0);
                            } else {
                                getColumnDetails();
                            }
                        }
                    } else if (buy == 3) {
                        // Bought course: same rules as the free branch, including the not-started
                        // check and the owner/visitor split between the two classroom activities.
                        if (isStart == null || isStart == 0) {
                            Toast.makeText(getApplicationContext(), "课程还未开课，请等待……", Toast.LENGTH_SHORT).show();
                        } else {
                            if (AppPreferenceImplUtil.getUserId().equals(curriculumDetail.getCurriculum().getQywkUserId())) {
                                Intent intent = new Intent(YYCurriculumDetailActivity.this, YuYueClassRoomActivity.class);
                                CurriculumListEntity curriculumYY = new CurriculumListEntity();
                                curriculumYY.setId(curriculum.getId());
                                curriculumYY.setTitle(curriculum.getTitle());
                                intent.putExtra("classroom", curriculumYY);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(YYCurriculumDetailActivity.this, YuYueClassHomeRoomActivity.class);
                                CurriculumListEntity curriculumYY = new CurriculumListEntity();
                                curriculumYY.setQywkUserCollegeRoomId(curriculum.getQywkUserCollegeRoomId());
                                curriculumYY.setQywkColumnId(curriculum.getQywkColumnId());
                                curriculumYY.setId(curriculum.getId());
                                curriculumYY.setTitle(curriculum.getTitle());
                                intent.putExtra("classroom", curriculumYY);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        llSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // isSc only changes in the success callbacks, so after a failed request the
                    // next tap sends the same request again.
                    if (isSc) {
                        cancelCollectDetail();
                    } else {
                        addCollect();
                    }
                }
            }
        });
        btnFoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs curriculumDetail because both dialogs and both requests read the room from
                // it; taps before the detail response do nothing.
                if (!NoDoubleClickUtil.isDoubleClick() && curriculumDetail != null) {
                    // Own course is judged here by the course's qywkUserId.
                    if (AppPreferenceImplUtil.getUserId().equals(curriculumDetail.getCurriculum().getQywkUserId())) {
                        Toast.makeText(getApplicationContext(), "不能关注自己的课程", Toast.LENGTH_SHORT).show();
                    } else {
                        // Already following: a confirmation popup whose tv_sure sends
                        // cancelAttention and whose tv_miss just closes. Not following:
                        // CollegeAttentioDialog, whose confirm sends addAttention.
                        if (isFoucs) {
                            View atView = LayoutInflater.from(YYCurriculumDetailActivity.this)
                                    .inflate(R.layout.layout_popwindow_attention, null);
                            atView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMenuWindow.dissmiss();
                                }
                            });
                            atView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelAttention();
                                    mMenuWindow.dissmiss();
                                }
                            });
                            // Anchored to llbackground, unlike the buy popups which use ll_back;
                            // the two listeners above read mMenuWindow after this assignment has
                            // run.
                            mMenuWindow = new CustomPopWindow.PopupWindowBuilder(YYCurriculumDetailActivity.this)
                                    .setView(atView)
                                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setAnimationStyle(R.style.AnimBottom)
                                    .setFocusable(true)
                                    .setOutsideTouchable(true)
                                    .create()
                                    .showAsDropDown(llbackground, 0, 0);
                        } else {
                            final CollegeAttentioDialog dialog = new CollegeAttentioDialog(YYCurriculumDetailActivity.this);
                            // The dialog gets the room head image path as stored in the detail,
                            // the teacher name and the stored brand name.
                            dialog.setMessage(curriculumDetail.getUserCollegeRoom().getHeadImage(),
                                    curriculumDetail.getCurriculum().getTeacherName(),
                                    AppPreferenceImplUtil.getBrandname());
                            dialog.setSureOnclickListener(new CollegeAttentioDialog.onSureOnclickListener() {
                                @Override
                                public void onSureClick() {
                                    addAttention();
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNoOnclickListener(new CollegeAttentioDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by collegeBuy and collegeAllBuy, so both kinds of purchase report to collegeBuyView.
     */
    private CollegePresent collegeBuyPresent;

    /**
     * Buys the single course: the buyer is the current user, qywkRoomUserId is the room owner from
     * curriculumDetail, and price and invite rewards are copied from the course detail as strings
     * with payType fixed to "android". Reached from the single-course popup and from the choice
     * popup when rbCurriculum is checked.
     */
    private void collegeBuy() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        mDataMap.put("qywkRoomUserId", curriculumDetail.getUserCollegeRoom().getQywkUserId());
        mDataMap.put("payType", "android");
        mDataMap.put("price", curriculumDetail.getCurriculum().getPrice());
        mDataMap.put("introducerCommission", curriculumDetail.getCurriculum().getInviteRewards());
        String requestText = JSON.toJSONString(mDataMap);
        collegeBuyPresent.collegeBuy(requestText);
    }

    /**
     * Handles both purchase kinds. Success refreshes the stored balance, shows the server's
     * message and switches the button to the bought look with buy = 3, so the next tap enters the
     * classroom.
     */
    GeneralView collegeBuyView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            initWeiBi();
            // Assumes the response carries a data payload; its string form, trimmed, is the toast
            // text.
            Toast.makeText(getApplicationContext(), data.getData().toString().trim(), Toast.LENGTH_SHORT).show();
            // Setting buy to 3 leaves isStart untouched, so entering still waits for the course to
            // start.
            buy = 3;
            ivBuy.setVisibility(View.GONE);
            llBuy.setBackgroundColor(Color.parseColor("#FF6100"));
            tvBuy.setText("进入课堂");
            tvBuy.setTextColor(white);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }
    };

    /**
     * Buys the whole column with values from columnDetails, which onColumnDetailsSuccess stored
     * before the choice popup that calls this was built. Price and invite rewards are the
     * column's, not the course's.
     */
    private void collegeAllBuy() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", columnDetails.getId());
        mDataMap.put("qywkRoomUserId", columnDetails.getQywkUserCollegeRoomId());
        mDataMap.put("payType", "android");
        mDataMap.put("price", columnDetails.getPrice());
        mDataMap.put("introducerCommission", columnDetails.getInviteRewards());
        String requestText = JSON.toJSONString(mDataMap);
        collegeBuyPresent.collegeBuy(requestText);
    }

    private CollegePresent addCollectPresent;

    /**
     * Adds the course to the user's collection; it needs only the entry's id, so it also works
     * before the detail response arrives.
     */
    private void addCollect() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        String requestText = JSON.toJSONString(mDataMap);
        addCollectPresent.addCollect(requestText);
    }

    GeneralView addCollectView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        // Switches to the collected look: flag, shoucang_o icon, "已收藏" label in qxorange. oneView
        // sets the same look when isCollect is non-zero.
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            isSc = true;
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            ivSc.setImageBitmap(shoucang_o);
            tvSc.setText("已收藏");
            tvSc.setTextColor(qxorange);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }
    };

    private CollegePresent cancelCollectDetailPresent;

    /**
     * Removes the course from the collection; the request body matches addCollect and only the
     * presenter call differs.
     */
    private void cancelCollectDetail() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        String requestText = JSON.toJSONString(mDataMap);
        cancelCollectDetailPresent.cancelCollectDetail(requestText);
    }

    GeneralView cancelCollectDetailView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        // Restores the uncollected look that oneView also sets when isCollect is 0.
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            isSc = false;
            ColorStateList textColor = getResources().getColorStateList(R.color.textColor);
            ivSc.setImageBitmap(shoucang);
            tvSc.setText("收藏");
            tvSc.setTextColor(textColor);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }
    };

    private CollegePresent cancelAttentionPresent;

    /**
     * Unfollows the room owner: room id and owner id come from curriculumDetail, and the follower
     * is the current user.
     */
    private void cancelAttention() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCollegeRoomId", curriculumDetail.getUserCollegeRoom().getId());
        mDataMap.put("qywkUserId", curriculumDetail.getUserCollegeRoom().getQywkUserId());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        cancelAttentionPresent.cancelAttentionDetail(requestText);
    }

    GeneralView cancelAttentionView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
            // A failed unfollow leaves the user following, so the label and flag are set back to
            // the followed state.
            btnFoucs.setText("已关注");
            isFoucs = true;
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            btnFoucs.setText("关注");
            isFoucs = false;
            // Reloads the whole detail so tvRoomFocus shows the new attention count; that reload
            // reruns initOneDetail and judgeStatus, which set isFoucs again from the server.
            initData();
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }
    };

    private CollegePresent addAttentionPresent;

    /**
     * Follows the room owner, using the same ids as cancelAttention.
     */
    private void addAttention() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkUserId", curriculumDetail.getUserCollegeRoom().getQywkUserId());
        mDataMap.put("qywkUserCollegeRoomId", curriculumDetail.getUserCollegeRoom().getId());
        String requestText = JSON.toJSONString(mDataMap);
        addAttentionPresent.addAttention(requestText);
    }

    GeneralView addAttentionView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
            // A failed follow leaves the user not following, so the label and flag return to that
            // state.
            btnFoucs.setText("关注");
            isFoucs = false;
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            btnFoucs.setText("已关注");
            isFoucs = true;
            // Same full reload as after an unfollow, refreshing the attention count and the
            // per-user state.
            initData();
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }
    };

    private CollegePresent getOneDetailsPresent;

    /**
     * Fetches the current user's state for this course: bought, collected and following. It reads
     * the room id from curriculumDetail, so it runs only from onGetCurriculumSuccess.
     */
    private void initOneDetail() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", curriculum.getQywkColumnId());
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        mDataMap.put("qywkUserCollegeRoomId", curriculumDetail.getUserCollegeRoom().getId());
        String requestText = JSON.toJSONString(mDataMap);
        getOneDetailsPresent.getOneDetails(requestText);
    }

    GeneralView oneView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetOneDetailsSuccess(CollegeOneDetailsEntity data) {
            super.onGetOneDetailsSuccess(data);
            // isfree "0" means free and wins over isBuy: buy becomes 1 and the button shows
            // "进入课堂". Any other isfree value falls through to the isBuy check.
            if ("0".equals(curriculumDetail.getCurriculum().getIsfree())) {//免费
                ivBuy.setVisibility(View.GONE);
                llBuy.setBackgroundColor(Color.parseColor("#FF6100"));
                tvBuy.setText("进入课堂");
                tvBuy.setTextColor(white);
                buy = 1;
            } else {
                // Example: isfree "1" with isBuy 0 gives buy 2, a white button with orange "购买课程"
                // and the buy icon shown; isBuy 1, or any non-zero value, gives buy 3 and the
                // orange "进入课堂" look.
                if (data.getIsBuy() == 0) {//0没购买，1购买
                    ivBuy.setVisibility(View.VISIBLE);
                    llBuy.setBackgroundColor(Color.WHITE);
                    tvBuy.setTextColor(qxorange);
                    tvBuy.setText("购买课程");
                    buy = 2;
                } else {
                    ivBuy.setVisibility(View.GONE);
                    llBuy.setBackgroundColor(Color.parseColor("#FF6100"));
                    tvBuy.setText("进入课堂");
                    tvBuy.setTextColor(white);
                    buy = 3;
                }
            }
            // 0 is uncollected; any other value is treated as collected.
            if (data.getIsCollect() == 0) {
                isSc = false;
                ColorStateList textColor = getResources().getColorStateList(R.color.textColor);
                ivSc.setImageBitmap(shoucang);
                tvSc.setText("收藏");
                tvSc.setTextColor(textColor);
            } else {//1.收藏
                isSc = true;
                ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
                ivSc.setImageBitmap(shoucang_o);
                tvSc.setText("已收藏");
                tvSc.setTextColor(qxorange);
            }
            // Only 1 counts as following; any other value shows "关注".
            if (data.getIsAttention() == 1) {//课程讲师关注  1 关注  0 未关注
                isFoucs = true;
                btnFoucs.setText("已关注");
            } else {
                isFoucs = false;
                btnFoucs.setText("关注");
            }
        }
    };

    /**
     * Fills up to three avatars of the influence ranking and sets isRQB, which the ranking row
     * checks on tap.
     */
    GeneralView influenceView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onInfluenceSuccess(InfluenceEntity data) {
            super.onInfluenceSuccess(data);
            RequestOptions options = new RequestOptions();
            // Centre crop with yybc_b as the error image, shared by every avatar load below.
            options.centerCrop().error(R.mipmap.yybc_b);
            // An empty list hides all three avatars and makes the ranking row show its "no data"
            // toast.
            if (data.getList().size() == 0) {
                isRQB=false;
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
            } else {
                isRQB=true;
                // The size checks are exclusive, with the last covering any size of 3 or more; for
                // example, 5 entries show entries 0, 1 and 2 and ignore the rest.
                if (data.getList().size() == 1) {
                    ivOne.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.GONE);
                    ivThree.setVisibility(View.GONE);
                    // The URL is the stored image domain followed by the entry's introducer image
                    // path; setResource is overridden to wrap the bitmap in a circular
                    // RoundedBitmapDrawable instead of showing it square.
                    Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivOne) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivOne.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
                // Two entries: first two avatars shown, third hidden.
                if (data.getList().size() == 2) {
                    ivOne.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    ivThree.setVisibility(View.GONE);
                    Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivOne) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivOne.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(1).getIntroducerImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivTwo) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivTwo.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
                if (data.getList().size() >= 3) {
                    ivOne.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    ivThree.setVisibility(View.VISIBLE);
                    Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivOne) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivOne.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(1).getIntroducerImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivTwo) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivTwo.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(2).getIntroducerImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivThree) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivThree.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }
        }
    };

    /**
     * Null until the first detail response. The buy, follow and purchase paths dereference it and
     * reach it only through the buy != null or curriculumDetail != null checks.
     */
    private CurriculumDetailEntity curriculumDetail;

    GeneralView getView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetCurriculumSuccess(final CurriculumDetailEntity data) {
            super.onGetCurriculumSuccess(data);
            // Stored first because initOneDetail and judgeStatus, called at the end, read it.
            curriculumDetail = data;
            final RequestOptions options = new RequestOptions();
            options.centerCrop();
            // With no room head image, the local yybc_b image is loaded through the same circular
            // crop, so both cases look alike.
            if (data.getUserCollegeRoom().getHeadImage() == null) {
                Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(R.mipmap.yybc_b).apply(options).into(new BitmapImageViewTarget(headImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        headImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                Glide.with(YYCurriculumDetailActivity.this).asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + data.getUserCollegeRoom().getHeadImage()).apply(options)
                        .into(new BitmapImageViewTarget(headImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                headImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // ivRoom shows the same room head image as headImage, with the same fallback.
            if (data.getUserCollegeRoom().getHeadImage() == null) {
                Glide.with(YYCurriculumDetailActivity.this).asBitmap().load(R.mipmap.yybc_b).apply(options)
                        .into(new BitmapImageViewTarget(ivRoom) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivRoom.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                Glide.with(YYCurriculumDetailActivity.this).asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + data.getUserCollegeRoom().getHeadImage()).apply(options)
                        .into(new BitmapImageViewTarget(ivRoom) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivRoom.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            tvRoom.setText(data.getCurriculum().getTeacherName());
            // The room's attention count, refreshed by the reload after a follow or unfollow.
            tvRoomFocus.setText("关注 " + data.getUserCollegeRoom().getAttentionCount());
            tvName.setText("讲师: " + data.getCurriculum().getTeacherName());
            tvNum.setText("当前入驻的品牌是," + AppPreferenceImplUtil.getBrandname());
            tvTitle.setText("主题: " + data.getCurriculum().getTitle());
            // isfree "0" shows "免费"; any other value shows the course price followed by "微币".
            if ("0".equals(data.getCurriculum().getIsfree())) {
                tvFree.setText("免费");
            } else {
                tvFree.setText(data.getCurriculum().getPrice() + "微币");
            }
            // startTime must be a numeric string of epoch milliseconds for Long.parseLong; it is
            // formatted by AppUtils.Millis2StringFull and followed by the learner count.
            tvDetail.setText("开课时间：" + AppUtils.Millis2StringFull(Long.parseLong(data.getCurriculum().getStartTime())) + "  " + data.getLearnUserCount() + "人在学");
            /* 课程介绍用webview显示*/
            if (TextUtils.isEmpty(data.getCurriculum().getDescription())) {
                // An empty or null description hides the web view entirely.
                webview.setVisibility(View.GONE);
            } else {
                webview.setVisibility(View.VISIBLE);
                // The description travels as the main query parameter of a server page; Uri.encode
                // escapes reserved characters, so text such as "a&b" becomes "a%26b" and does not
                // end the parameter early.
                webUrl = ConstantUrl.getUrl() + "html/xianshi.html?main=" + Uri.encode(data.getCurriculum().getDescription());
                LogUtils.i("webUrldfdf--" + webUrl);
                initWebView();
            }
            /*初始化背景*/
            if (data.getCurriculum().getHeadImage() == null) {
                // No course head image: a local drawable is used and no background load starts.
                llbackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
            } else {
                // 在io线程同步加载背景图，再回到主线程设置
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // Glide's future-returning into(840, 480) followed by get() blocks
                            // until the bitmap is ready, which is why this runs on
                            // Schedulers.io(). The result passes through the imgMap field, and
                            // onNext carries an empty string only as a signal.
                            imgMap = Glide.with(YYCurriculumDetailActivity.this).asBitmap()
                                    .load(AppPreferenceImplUtil.getImagedomain() + data.getCurriculum().getHeadImage()).apply(options)
                                    .into(840, 480)
                                    .get();
                            subscriber.onNext("");
                        } catch (Exception e) {
                            // A failed load reaches the empty onError below, so the layout keeps
                            // whatever background it had.
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Runs on the main thread because of observeOn, after imgMap was written.
                        llbackground.setBackground(new BitmapDrawable(imgMap));
                    }
                });
            }
            // Per-user state and start status are requested only once curriculumDetail is set, and
            // again after every reload.
            initOneDetail();
            judgeStatus();
        }
    };

    /**
     * 关注弹出框
     */
    private CustomPopWindow mMenuWindow;
    /**
     * 购买课程或专栏弹出框
     */
    private CustomPopWindow mBuyAllWindow;
    /**
     * 购买单个课程弹出框
     */
    private CustomPopWindow mBuyWindow;

    /**
     * Points the web view at webUrl and configures it. It is called after each detail response
     * that has a description, so settings and client are applied again each time.
     */
    private void initWebView() {
        webview.loadUrl(webUrl);
        webSettings = webview.getSettings();
        // 设置与Js交互的权限 如果不设置该属性为false 那么js就执行不了
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        webSettings.setAllowFileAccess(true); // 允许访问文件
        // 不加载缓存内容
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSupportZoom(false);//设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        // Wide viewport with overview mode scales the page to the screen width.
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//设置默认缩放密度
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false); // 不屏蔽网络图片
        webSettings.setAppCacheEnabled(true);//启用h5本地缓存
        // The page-start, page-finish and error overrides only call the default implementation.
        webview.setWebViewClient(new WebViewClient() {

            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 网页加载完毕之后
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // 加载出错
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the URL in this same view only when it is non-empty and getHitTestResult
                // returns null, returning true to mark it handled; otherwise it returns false and
                // the WebView continues the navigation itself.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }


            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
    }
    private SettingPresent wbPresent;

    /**
     * Refreshes the stored balance after a purchase; the response goes to wbView.
     */
    private void initWeiBi() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        wbPresent.getAccountBalance(requestText);
    }

    GeneralView wbView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onWeiBiYuESuccess(AccountBalanceEntity data) {
            super.onWeiBiYuESuccess(data);
            // A missing Android balance is stored as "0", so later readers get a numeric string.
            if (data.getAndroidAccountMoney() == null) {
                AppPreferenceImplUtil.setWeiBi("0");
            } else {
                AppPreferenceImplUtil.setWeiBi(data.getAndroidAccountMoney());
            }
        }
    };
    private CollegePresent columnDetailsPresent;

    /**
     * Column branch of the buy button: a fresh presenter per call fetches the column by the
     * entry's column id, and the answer continues in getColumnDetailsView.
     */
    private void getColumnDetails() {
        columnDetailsPresent = new CollegePresent(this, getColumnDetailsView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", curriculum.getQywkColumnId());
        String requestText = JSON.toJSONString(mDataMap);
        columnDetailsPresent.getColumnDetails(requestText);
    }

    private ColumnDetailsEntity columnDetails;
    GeneralView getColumnDetailsView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onColumnDetailsSuccess(ColumnDetailsEntity data) {
            super.onColumnDetailsSuccess(data);
            // Stored for the choice popup's column price and for collegeAllBuy.
            columnDetails = data;
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserCollegeRoomId", curriculumDetail.getUserCollegeRoom().getId());
            mDataMap.put("qywkColumnId", curriculum.getQywkColumnId());
            // Lists the column's courses with status "1" and pageSize "999" as one large page,
            // keyed by the room from curriculumDetail and the entry's column id.
            mDataMap.put("status", "1");
            mDataMap.put("pageSize", "999");
            String requestText = JSON.toJSONString(mDataMap);
            getCurriculumListPresent.getCurriculumList(requestText);
        }
    };
    /**
     * Created in initView; its list response builds the course-or-column choice popup.
     */
    private CollegePresent getCurriculumListPresent;
    GeneralView getCurriculumListView = new GeneralView() {
        @Override
        public void onError(final String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(final String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清除登录信息
            AppActivityLauncherUtil.activityLauncher(YYCurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetCurriculumListSuccess(CurriculumEntity data) {
            super.onGetCurriculumListSuccess(data);
            View buyView = LayoutInflater.from(YYCurriculumDetailActivity.this)
                    .inflate(R.layout.layout_popwindow_buycurriculum, null);
            final RadioGroup radioGrop = (RadioGroup) buyView.findViewById(R.id.radioGrop);
            RadioButton button = (RadioButton) buyView.findViewById(R.id.rbCurriculum);
            RadioButton button1 = (RadioButton) buyView.findViewById(R.id.rbColumn);
            // The buy tap reads the checked radio button at that moment: rbCurriculum buys this
            // course, rbColumn buys the column, and with neither checked nothing is sent. The
            // popup closes in every case.
            buyView.findViewById(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (R.id.rbCurriculum == radioGrop.getCheckedRadioButtonId()) {
                        collegeBuy();
                    } else if (R.id.rbColumn == radioGrop.getCheckedRadioButtonId()) {
                        collegeAllBuy();
                    }
                    mBuyAllWindow.dissmiss();
                }
            });
            buyView.findViewById(R.id.ivX).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuyAllWindow.dissmiss();
                }
            });
            TextView tvOnePrice = (TextView) buyView.findViewById(R.id.tvOnePrice);
            // The single-course price sits beside the column price, both with a ￥ prefix.
            tvOnePrice.setText("￥" + curriculumDetail.getCurriculum().getPrice());
            TextView tvMsg = (TextView) buyView.findViewById(R.id.tvMsg);
            TextView tvAllPrice = (TextView) buyView.findViewById(R.id.tvAllPrice);
            tvAllPrice.setText("￥" + columnDetails.getPrice());
            ListView lvCurriculum = (ListView) buyView.findViewById(R.id.lvCurriculum);
            // An empty course list hides the list and shows tvMsg in its place.
            if (data.getList().size() == 0) {
                lvCurriculum.setVisibility(View.GONE);
                tvMsg.setVisibility(View.VISIBLE);
            } else {
                tvMsg.setVisibility(View.GONE);
                lvCurriculum.setVisibility(View.VISIBLE);
                // Each row shows a course title and its price prefixed with ￥.
                CommonAdapter<CurriculumListEntity> marginAdapter = new CommonAdapter<CurriculumListEntity>(
                        YYCurriculumDetailActivity.this,
                        data.getList(),
                        R.layout.item_curriculum_title_list
                ) {
                    @Override
                    public void convert(final CommonViewHolder helper, final CurriculumListEntity item) {
                        helper.setText(R.id.tvTitle, item.getTitle());
                        helper.setText(R.id.tvPrice, "￥" + item.getPrice());
                    }
                };
                lvCurriculum.setAdapter(marginAdapter);
            }
            // Same full-screen popup style as the single-course one, anchored to ll_back; the
            // listeners above read mBuyAllWindow after this assignment has run.
            mBuyAllWindow = new CustomPopWindow.PopupWindowBuilder(YYCurriculumDetailActivity.this)
                    .setView(buyView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(ll_back, 0, 0);
        }
    };

    private CollegePresent getCurriculumPresent;

    /**
     * 课程详情
     */
    private void initData() {
        // Requests the course detail by the entry's id. It is called at startup and after each
        // follow change, and its response drives the rest of the screen.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("id", curriculum.getId());
        String requestText = JSON.toJSONString(mDataMap);
        getCurriculumPresent.getCurriculum(requestText);
    }

    private CollegePresent influenceListPresent;

    /**
     * 影响力榜单
     */
    private void initInfluence() {
        // Requested once at startup, keyed by the course id; its response sets isRQB and the
        // avatars.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCurriculumId", curriculum.getId());
        String requestText = JSON.toJSONString(mDataMap);
        influenceListPresent.influenceList(requestText);
    }
}

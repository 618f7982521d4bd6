/*
 * Shows one column's detail screen and lets the user buy the column. onCreate reads the column id
 * and calls initView, which pairs each presenter with its own GeneralView callback, builds the two
 * tabs and sends the first request. That request's success fills the header and starts the
 * per-user status request, which posts the shared columnData to the tabs and decides whether the
 * buy button is active. Tapping buy fetches the curriculum list, shows it in a popup whose confirm
 * button sends the purchase, and a successful purchase refreshes the stored balance. columnData
 * and isBuy are the shared state, and columnData is null until the first request succeeds.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.ParticularsItemAdapter;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.CollegeOneDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.fragment.YYColumnDetailFragment;
import com.lorvora.qywkclient.ui.fragment.YYColumnDirectoryFragment;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YYColumnDetailActivity extends BaseActivity {
    private SettingPresent wbPresent;
    private ViewPager vp_column;
    private PagerSlidingTabStrip ps_tab_title;
    private LinearLayout llBuy, llbackground, ll_back;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvTitle;
    private TextView tvDetail;
    private TextView tvIsFree;
    private ImageView headImage;
    private TextView tvBuy;
    /**
     * True only when the column is paid and the server reports it unbought. It starts false, so
     * the buy button does nothing until oneView has answered.
     */
    private boolean isBuy = false;
    /**
     * Written on an io thread by the background loader and read on the main thread in onNext,
     * which runs only after the bitmap is assigned.
     */
    private Bitmap imgMap;
    /**
     * Taken from the "columnId" intent extra and sent as "id" in initData and as "qywkColumnId" in
     * initOneDetail and collegeBuy.
     */
    private String columnId;
    /**
     * Each CollegePresent is built with a different GeneralView, so each request's result goes to
     * its own callback below.
     */
    private CollegePresent columnDetailsPresent;
    private CollegePresent collegeBuyPresent;
    private CollegePresent getOneDetailsPresent;
    /**
     * First tab's view, kept so its message dot can be reached.
     */
    private View targetView;
    private View pointView;
    /**
     * Replaced by a new popup each time the curriculum list arrives; both popup buttons dismiss
     * whichever instance is stored here.
     */
    private CustomPopWindow mBuyWindow;
    /**
     * Null until onColumnDetailsSuccess runs; initOneDetail, the buy click and collegeBuy all read
     * it.
     */
    private ColumnDetailsEntity columnData;
    private CollegePresent getCurriculumListPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yycolumn_detail);
        // Adds this screen to ExitApplication's list of open activities.
        ExitApplication.getInstance().addActivity(this);
        columnId = getIntent().getStringExtra("columnId");
        // initView also sends the first network request, so nothing may be read from columnData
        // before its callback.
        initView();
    }

    //微币余额
    GeneralView wbView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Same handling in every callback here: show the message, clear the stored login and open
        // LoginActivity.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YYColumnDetailActivity.this, LoginActivity.class);
        }

        // A null balance is saved as "0", so the stored balance string is never null.
        @Override
        public void onWeiBiYuESuccess(AccountBalanceEntity data) {
            super.onWeiBiYuESuccess(data);
            if (data.getAndroidAccountMoney() == null) {
                AppPreferenceImplUtil.setWeiBi("0");
            } else {
                AppPreferenceImplUtil.setWeiBi(data.getAndroidAccountMoney());
            }
        }
    };
    // 栏目信息
    GeneralView detailView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YYColumnDetailActivity.this, LoginActivity.class);
        }

        // columnData must be stored before initOneDetail is called at the end, because that
        // request reads the room id from it.
        @Override
        public void onColumnDetailsSuccess(ColumnDetailsEntity data) {
            super.onColumnDetailsSuccess(data);
            columnData = data;
            RequestOptions options = new RequestOptions();
            // One options object serves both the avatar and the background: center crop, with the
            // bundled default image on error.
            options.centerCrop().error(R.mipmap.yybc_b);
            // A null avatar path loads the bundled default image; otherwise the path is appended
            // to the image domain kept in preferences.
            if (data.getTeacherHeadImage() == null) {
                Glide.with(YYColumnDetailActivity.this)
                        .asBitmap()
                        .load(R.mipmap.yybc_b)
                        .apply(options)
                        .into(new BitmapImageViewTarget(headImage) {
                            // Wraps the loaded bitmap in a RoundedBitmapDrawable set circular, so
                            // the avatar is drawn as a circle rather than a square.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                headImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                Glide.with(YYColumnDetailActivity.this)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + data.getTeacherHeadImage())
                        .apply(options)
                        .into(new BitmapImageViewTarget(headImage) {
                            // Same circular crop as the default-avatar branch, applied to the
                            // downloaded image.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                headImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            tvName.setText("讲师: " + data.getTeacherName());
            tvNum.setText("当前入驻品牌 " + AppPreferenceImplUtil.getBrandname());
            // "0" shows as free and "1" shows the price in WeiBi; any other value leaves tvIsFree
            // as the layout has it.
            if ("0".equals(data.getIsfree())) {
                tvIsFree.setText("免费");
            } else if ("1".equals(data.getIsfree())) {
                tvIsFree.setText(data.getPrice() + "微币");
            }
            tvTitle.setText("主题: " + data.getTitle());
            // For example, 12 curricula and 300 learners give "已更新12期  300人在学".
            tvDetail.setText("已更新" + data.getCurriculumNum() + "期  " + data.getLearnUserCount() + "人在学");

            // Without a header image the bundled yyxy drawable is used and no background download
            // starts.
            if (data.getHeadImage() == null) {
                llbackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
            } else {
                // 在后台线程同步加载背景图
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // Glide's into(840, 480).get() blocks until the bitmap is ready, so
                            // this runs on Schedulers.io() and the result is applied on the main
                            // thread via observeOn.
                            imgMap = Glide.with(YYColumnDetailActivity.this).asBitmap()
                                    .load(AppPreferenceImplUtil.getImagedomain() + data.getHeadImage())
                                    .apply(options)
                                    .into(840, 480)
                                    .get();
                            // The emitted empty string is only a signal; onNext ignores it and
                            // reads imgMap.
                            subscriber.onNext("");
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed download is ignored, so the background stays unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        llbackground.setBackground(new BitmapDrawable(imgMap));
                    }
                });
            }
            // The status request is chained here rather than sent from initView because it needs
            // the room id from this response.
            initOneDetail();
        }
    };
    //栏目详情
    GeneralView oneView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YYColumnDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetOneDetailsSuccess(CollegeOneDetailsEntity data) {
            super.onGetOneDetailsSuccess(data);
            columnData.setIsAttention(data.getIsAttention() + "");
            // The same columnData object is posted under two tags, "column_yydescription" and
            // "column_yydirectory", so subscribers to either tag get the shared instance.
            EventBus.getDefault().post(columnData, "column_yydescription");
            EventBus.getDefault().post(columnData, "column_yydirectory");
            // Free column: "无需购买", button inactive. Paid and getIsBuy() is 0: "购买栏目", button
            // active. Paid and any other value: "已购买", button inactive.
            if ("0".equals(columnData.getIsfree())) {
                tvBuy.setText("无需购买");
                isBuy = false;
            } else {
                if (data.getIsBuy() == 0) {
                    isBuy = true;
                    tvBuy.setText("购买栏目");
                } else {
                    tvBuy.setText("已购买");
                    isBuy = false;
                }
            }
        }
    };
    // 购买
    GeneralView collegeBuyView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Refreshes the stored balance, shows the server's message, and marks the column bought so
        // further taps on llBuy do nothing.
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            initWeiBi();
            Toast.makeText(getApplicationContext(), data.getData().toString().trim(), Toast.LENGTH_SHORT).show();
            isBuy = false;
            tvBuy.setText("已购买");
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YYColumnDetailActivity.this, LoginActivity.class);
        }
    };
    /**
     * Builds and shows the purchase popup once the column's curriculum list arrives; it is reached
     * only from the llBuy click.
     */
    GeneralView getCurriculumListView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YYColumnDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetCurriculumListSuccess(CurriculumEntity data) {
            super.onGetCurriculumListSuccess(data);
            // Inflated with no parent, since the view's only container is the popup window.
            View buyView = LayoutInflater.from(YYColumnDetailActivity.this).inflate(R.layout.layout_popwindow_buycolumn, null);
            buyView.findViewById(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The purchase is sent before the popup closes; its outcome arrives later in
                    // collegeBuyView.
                    collegeBuy();
                    mBuyWindow.dissmiss();
                }
            });
            // The close button only dismisses the popup and sends nothing.
            buyView.findViewById(R.id.ivX).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBuyWindow.dissmiss();
                }
            });
            TextView tvAllPrice = buyView.findViewById(R.id.tvAllPrice);
            tvAllPrice.setText("￥" + columnData.getPrice());
            TextView tvAllTitle = buyView.findViewById(R.id.tvAllTitle);
            // Html.fromHtml renders the update count in grey after the black title, e.g.
            // "购买专栏(已更新12期)".
            tvAllTitle.setText(Html.fromHtml("购买专栏<font color='#807f7d'>(已更新" + columnData.getCurriculumNum() + "期)</font>"));
            TextView tvMsg = buyView.findViewById(R.id.tvMsg);
            ListView lvCurriculum = buyView.findViewById(R.id.lvCurriculum);
            // An empty list hides the ListView and shows tvMsg instead.
            if (data.getList().size() == 0) {
                lvCurriculum.setVisibility(View.GONE);
                tvMsg.setVisibility(View.VISIBLE);
            } else {
                tvMsg.setVisibility(View.GONE);
                lvCurriculum.setVisibility(View.VISIBLE);
                // Each row shows a curriculum's title and its price prefixed with "￥".
                CommonAdapter<CurriculumListEntity> marginAdapter = new CommonAdapter<CurriculumListEntity>(YYColumnDetailActivity.this, data.getList(), R.layout.item_curriculum_title_list) {
                    @Override
                    public void convert(CommonViewHolder helper, CurriculumListEntity item) {
                        helper.setText(R.id.tvTitle, item.getTitle());
                        helper.setText(R.id.tvPrice, "￥" + item.getPrice());
                    }
                };
                lvCurriculum.setAdapter(marginAdapter);
            }

            // A full-screen, focusable popup anchored under ll_back at offset 0,0. The button
            // listeners read mBuyWindow when clicked, after this assignment has happened.
            mBuyWindow = new CustomPopWindow.PopupWindowBuilder(YYColumnDetailActivity.this)
                    .setView(buyView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimBottom)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(ll_back, 0, 0);
        }
    };

    /**
     * Wires presenters, views, listeners and tabs, then sends the first request. Presenters are
     * created first so any callback has a presenter to work with.
     */
    private void initView() {
        columnDetailsPresent = new CollegePresent(this, detailView);
        getOneDetailsPresent = new CollegePresent(this, oneView);
        collegeBuyPresent = new CollegePresent(this, collegeBuyView);
        getCurriculumListPresent = new CollegePresent(this, getCurriculumListView);
        wbPresent = new SettingPresent(this, wbView);
        // The strings match the field names, and the fields are used below with no other
        // assignment, so this call must fill them before any listener is set.
        UIIocView.findView(YYColumnDetailActivity.this, "ll_back", "tvName", "tvNum",
                "tvTitle", "tvDetail", "llbackground", "headImage", "ps_tab_title", "vp_column",
                "tvIsFree", "llBuy", "tvBuy");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen.
                AppBaseActivity.finishActivity(YYColumnDetailActivity.this);
            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoDoubleClickUtil drops rapid repeat taps, so a double tap cannot open two
                // popups.
                if (NoDoubleClickUtil.isDoubleClick()) return;
                if (isBuy) {
                    // Compares the logged-in user id with the column owner's id and refuses to let
                    // a user buy their own column.
                    if (AppPreferenceImplUtil.getUserId().equals(columnData.getQywkUserId())) {
                        Toast.makeText(getApplicationContext(), "您不能购买自己的栏目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserCollegeRoomId", columnData.getQywkUserCollegeRoomId());
                    mDataMap.put("qywkColumnId", columnData.getId());
                    mDataMap.put("status", "1");
                    // A page size of "999" and status "1" request the column's curricula in one
                    // page for the popup list.
                    mDataMap.put("pageSize", "999");
                    String requestText = JSON.toJSONString(mDataMap);
                    // Does not buy yet; the curriculum list callback shows the popup, and its
                    // confirm button calls collegeBuy.
                    getCurriculumListPresent.getCurriculumList(requestText);
                }
            }
        });
        // The titles pair with the fragments by position: the first title goes with the detail
        // fragment, the second with the directory fragment.
        String[] titleArray = getResources().getStringArray(R.array.tab_column_detail);
        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(new YYColumnDetailFragment());
        mFragments.add(new YYColumnDirectoryFragment());

        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getSupportFragmentManager(), titleArray, mFragments);
        vp_column.setAdapter(mParticularsItemAdapter);
        // A limit of 2 keeps both tab fragments alive while the other is shown.
        vp_column.setOffscreenPageLimit(2);
        ps_tab_title.setTextColor(ContextCompat.getColor(this, R.color.text_bg));
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(this, R.color.qxorange));//设置指示器的颜色
        ps_tab_title.setIndicatorHeight(5);//指示器的高度
        ps_tab_title.setShouldExpand(true);
        ps_tab_title.setViewPager(vp_column);
        // Hides the message dot on the first tab.
        targetView = ps_tab_title.getTabsContainer().getChildAt(0);
        pointView = targetView.findViewById(R.id.vw_message_point);
        pointView.setVisibility(View.GONE);
        // Called last so that presenters, views and listeners exist before any callback writes to
        // them.
        initData();
    }

    /**
     * Sends the purchase using the column's room id, price and invite reward from columnData. The
     * column id comes from the intent, while the list request uses columnData.getId().
     */
    private void collegeBuy() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", columnId);
        mDataMap.put("qywkRoomUserId", columnData.getQywkUserCollegeRoomId());
        mDataMap.put("payType", "android");
        mDataMap.put("price", columnData.getPrice());
        mDataMap.put("introducerCommission", columnData.getInviteRewards());
        String requestText = JSON.toJSONString(mDataMap);
        collegeBuyPresent.collegeBuy(requestText);
    }

    /**
     * First request of the chain; its success in detailView triggers initOneDetail.
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", columnId);
        String requestText = JSON.toJSONString(mDataMap);
        columnDetailsPresent.getColumnDetails(requestText);
    }

    /**
     * Requests this user's buy and attention status; it reads columnData, so it must only run
     * after column details have loaded.
     */
    private void initOneDetail() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", columnId);
        mDataMap.put("qywkUserCollegeRoomId", columnData.getQywkUserCollegeRoomId());
        String requestText = JSON.toJSONString(mDataMap);
        getOneDetailsPresent.getOneDetails(requestText);
    }

    //查询微币余额
    private void initWeiBi() {
        // Requests the WeiBi balance; wbView saves the result to preferences and does not change
        // this screen.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        wbPresent.getAccountBalance(requestText);
    }
}

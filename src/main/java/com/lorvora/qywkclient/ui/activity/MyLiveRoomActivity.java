/*
 * Loads the user's live room through CollegePresent and fills a header plus a two-page ViewPager
 * from the result. initData builds a JSON request from values in AppPreferenceImplUtil; the
 * success callback on the initView field writes room fields back into preferences, builds the
 * pager and tab strip, loads a circular head image and loads a background bitmap on an IO thread
 * that is applied on the main thread. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and a LIVE_RESET event repeats the request. The operating row opens a
 * full-screen popup whose options launch creation and management screens.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.ParticularsItemAdapter;
import com.lorvora.qywkclient.ui.entity.CollegeRoomEntity;
import com.lorvora.qywkclient.ui.fragment.ColumnListFragment;
import com.lorvora.qywkclient.ui.fragment.CurriculumListFragment;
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

public class MyLiveRoomActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvName;
    private TextView tvNum;
    private ImageView headImage;
    private LinearLayout llbackground;
    private LinearLayout lineOperating;
    private LinearLayout llyyme;
    /**
     * 获取直播间信息
     */
    private CollegePresent initPresent;
    /**
     * Rebuilt on each accepted click of the operating row; the option listeners dismiss whichever
     * window is stored here.
     */
    private CustomPopWindow operatingWindow;

    private PagerSlidingTabStrip ps_tab_title;
    private ViewPager vp_live;
    /**
     * targetView is the first tab of the strip and pointView its message badge, which is hidden
     * after each load.
     */
    private View targetView;
    private View pointView;
    /**
     * Written on an IO thread by the background loader and read on the main thread in onNext,
     * after the load has returned.
     */
    private Bitmap imgMap;
    private LinearLayout ll_back;

    /**
     * EventBus tag that onReset subscribes to; posting a String with this tag reloads the room.
     */
    public static final String LIVE_RESET="live_reset";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_live_room);
        // The activity must be registered before a LIVE_RESET post for onReset to receive it;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Binds the listed view fields by name before any listener or callback uses them.
        UIIocView.findView(this,"ll_back","headImage","tvName","tvNum","llbackground","lineOperating","llyyme","ps_tab_title","vp_live");
        // initView here is the GeneralView field, not this method; field initializers run before
        // onCreate, so the presenter receives a non-null callback.
        initPresent = new CollegePresent(this,initView);
        lineOperating.setOnClickListener(this);
        llyyme.setOnClickListener(this);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBaseActivity.finishActivity(MyLiveRoomActivity.this);
            }
        });

        initData();//调用接口
    }

    private void initData() {
        // userId is sent twice, under userId and qywkUserId, both read from the same preference.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId",AppPreferenceImplUtil.getBrandId());
        mDataMap.put("name",AppPreferenceImplUtil.getNikeName());
        // headImage is added only when a stored value exists; otherwise the key is left out of the
        // JSON instead of being sent empty.
        if (TextUtils.isEmpty(AppPreferenceImplUtil.getHeadimage())){
            String requestText = JSON.toJSONString(mDataMap);
            initPresent.collegeRoom(requestText);
        }else {
            mDataMap.put("headImage",AppPreferenceImplUtil.getHeadimage());
            String requestText = JSON.toJSONString(mDataMap);
            initPresent.collegeRoom(requestText);
        }


    }

    /**
     * Callbacks for the room request; only onLoginFail and onCollegeRoomSuccess add behavior
     * beyond the superclass.
     */
    GeneralView initView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before the login screen is launched.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MyLiveRoomActivity.this,LoginActivity.class);
        }

        @Override
        public void onCollegeRoomSuccess(final CollegeRoomEntity data) {
            super.onCollegeRoomSuccess(data);
            // These preference writes repeat on every successful load, including reloads started
            // by LIVE_RESET.
            AppPreferenceImplUtil.setLiveId(data.getRoom().getId());
            LogUtils.i("rrrrtrtr---"+data.getRoom().getName());
            AppPreferenceImplUtil.setLiveName(data.getRoom().getName());
            AppPreferenceImplUtil.setLiveHeadeImage(data.getRoom().getHeadImage());
            AppPreferenceImplUtil.setLiveBackImage(data.getRoom().getBackImage());
            AppPreferenceImplUtil.setLiveIntro(data.getRoom().getIntro());
            String[] live_title = getResources().getStringArray(R.array.tab_column_curriculum);
            // Each successful load creates fresh fragments and a new adapter, so a reload replaces
            // both pages.
            List<Fragment> mFragments = new ArrayList<>();
            mFragments.add(new ColumnListFragment());
            mFragments.add(new CurriculumListFragment());
            //将Fragment与标题数据导入ViewPager适配器，然后将适配器设给ViewPager
            ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getSupportFragmentManager(), live_title, mFragments);
            vp_live.setAdapter(mParticularsItemAdapter);
            //设置保留多少个Tab的数据
            vp_live.setOffscreenPageLimit(2);
            ps_tab_title.setTextColor(ContextCompat.getColor(MyLiveRoomActivity.this,R.color.text_bg));
            ps_tab_title.setIndicatorColor(ContextCompat.getColor(MyLiveRoomActivity.this,R.color.qxorange));
            //设置下标的高度
            ps_tab_title.setIndicatorHeight(5);
            //设置Tab是自动填充满屏幕的
            ps_tab_title.setShouldExpand(true);
            //设置 viewpager 指向 pagetab
            ps_tab_title.setViewPager(vp_live);
            //是否显示消息角标
            targetView = ps_tab_title.getTabsContainer().getChildAt(0);
            // Child 0 of the tabs container is the first tab, so only its badge is hidden; the tab
            // exists only after setViewPager above has built the tabs.
            pointView = targetView.findViewById(R.id.vw_message_point);
            pointView.setVisibility(View.GONE);
            // The same centerCrop options are reused for the background bitmap below, so both
            // images are cropped to fill their target size.
            final RequestOptions optionsHead = new RequestOptions();
            optionsHead.centerCrop();
            // The URL is the response's image domain followed directly by the room's head image
            // path.
            Glide.with(MyLiveRoomActivity.this)
                    .asBitmap()
                    .load(data.getImageDomain() + data.getRoom().getHeadImage())
                    .apply(optionsHead)
                    .into(new BitmapImageViewTarget(headImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a circular drawable instead of letting
                            // the target set the square bitmap.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvName.setText("用户名: " + data.getRoom().getName());
            AppPreferenceImplUtil.setLiveAttentionCount(data.getRoom().getAttentionCount());
            // With attentionCount 3 and viewCount 10 this reads "关注 3  |  粉丝 10".
            tvNum.setText("关注 " + data.getRoom().getAttentionCount() + "  |  粉丝 " + data.getRoom().getViewCount());
            // get() blocks until the bitmap is ready, so the load runs on Schedulers.io and only
            // the background update moves to the main thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // Requests the background at 750 by 1400 pixels and center-crops it to
                        // that size.
                        imgMap = Glide.with(MyLiveRoomActivity.this).asBitmap().load
                                (data.getImageDomain() + data.getRoom().getBackImage())
                                .apply(optionsHead)
                                .into(750, 1400)
                                .get();
                        // The empty string only signals success; onNext reads the bitmap from
                        // imgMap.
                        subscriber.onNext("");
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failed load is ignored, and the background keeps whatever it had
                        // before.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            llbackground.setBackground(new BitmapDrawable(imgMap));
                        }
                    });


        }
    };


    @Override
    public void onClick(View v) {
        // Only llyyme and lineOperating reach this switch; ll_back has its own listener.
        switch (v.getId()){
            case R.id.llyyme:
                finishActivity(this);
                break;
            case R.id.lineOperating:
                // Rapid repeat clicks are ignored so that a second popup is not built on top of
                // the first.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // A fresh content view is inflated for each popup, so its option listeners are
                    // attached again every time.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_operating, null);
                    contentView.findViewById(R.id.ll_cjkc).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppActivityLauncherUtil.activityLauncher(MyLiveRoomActivity.this, CreateCurriculumActivity.class);
                            // operatingWindow is assigned below before the popup is shown, so it
                            // is already set when any option is clicked.
                            operatingWindow.dissmiss();
                        }
                    });
                    contentView.findViewById(R.id.ll_cjlm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppActivityLauncherUtil.activityLauncher(MyLiveRoomActivity.this, CreateColumnActivity.class);
                            operatingWindow.dissmiss();
                        }
                    });
                    contentView.findViewById(R.id.ll_zbjgl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppActivityLauncherUtil.activityLauncher(MyLiveRoomActivity.this, LiveRoomManagementActivity.class);
                            operatingWindow.dissmiss();
                        }
                    });
                    // tv_miss only closes the popup and launches nothing.
                    contentView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            operatingWindow.dissmiss();
                        }
                    });
                    // Full-screen, focusable and closable by an outside touch, anchored below
                    // headImage with no offset.
                    operatingWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(contentView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)//动画
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(headImage, 0, 0);

                }
                break;
        }
    }

    /**
     * Runs for events posted with the LIVE_RESET tag: it reloads the room, then posts an empty
     * string to the live_columnlist tag for that tag's subscribers.
     */
    @org.simple.eventbus.Subscriber(tag = LIVE_RESET)
    public void onReset(String reset){
        initData();
        EventBus.getDefault().post("","live_columnlist");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later LIVE_RESET posts from reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }
}

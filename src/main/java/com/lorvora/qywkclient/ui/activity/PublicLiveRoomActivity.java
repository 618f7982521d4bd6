/*
 * Shows a public room page for the person passed in the launching intent under "attentionEntity".
 * onCreate inflates the layout, registers with ExitApplication and calls initView, which binds the
 * views, builds a CollegePresent wired to the initView callback object and then sends the room
 * request from initData. When the presenter reports success, onCollegeRoomSuccess builds two tab
 * fragments for the room, loads a round head image and fills in the name and counts. It then
 * fetches the background image on an io thread and sets it on the main thread. A login failure
 * clears the stored login data and opens LoginActivity.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.lorvora.qywkclient.ui.entity.GetAttentionListEntity;
import com.lorvora.qywkclient.ui.fragment.PublicColumnListFragment;
import com.lorvora.qywkclient.ui.fragment.PublicCurriculumListFragment;
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 公开课
 */

public class PublicLiveRoomActivity extends BaseActivity {

    private ImageView headImage;//用户头像
    private TextView tvName;//用户名
    private TextView tvNum;//用户关注
    private LinearLayout llbackground;
    private PagerSlidingTabStrip ps_tab_title;
    private ViewPager vp_live;
    /**
     * Background bitmap written by the io-thread load and read in onNext on the main thread; the
     * bitmap travels through this field because the stream only emits an empty string.
     */
    private Bitmap imgMap;

    /**
     * Created in initView; its results come back through the initView callback field, not through
     * return values.
     */
    private CollegePresent initPresent;
    private LinearLayout ll_back;
    /**
     * First tab's view and its message dot; both stay null until the room data arrives and the
     * tabs exist.
     */
    private View targetView, pointView;//消息提醒控件
    /**
     * Read from the intent in onCreate before initView runs; initData dereferences it, so the
     * activity must be launched with this extra.
     */
    private GetAttentionListEntity attentionEntity;

    /**
     * Callback object handed to CollegePresent; it shares its name with the initView() method but
     * is a separate member.
     */
    GeneralView initView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Stored login data is cleared before LoginActivity opens, so the login screen starts
            // without the rejected token.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(PublicLiveRoomActivity.this, LoginActivity.class);
        }


        @Override
        public void onCollegeRoomSuccess(final CollegeRoomEntity data) {
            super.onCollegeRoomSuccess(data);
            // Titles come from a resource array and go to the adapter together with the two
            // fragments below, in the order column then curriculum.
            String[] titleArray = getResources().getStringArray(R.array.tab_column_curriculum);//fragment标题

            List<Fragment> mFragments = new ArrayList<>();//fragment

            // The column fragment needs only the room owner's user id, while the curriculum
            // fragment also needs the room id.
            PublicColumnListFragment mColumnListFragment = PublicColumnListFragment.newInstance(data.getRoom().getQywkUserId());//专栏
            PublicCurriculumListFragment mCurriculumListFragment = PublicCurriculumListFragment.newInstance(data.getRoom().getQywkUserId(), data.getRoom().getId());//课程
            mFragments.add(mColumnListFragment);
            mFragments.add(mCurriculumListFragment);

            ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getSupportFragmentManager(), titleArray, mFragments);


            vp_live.setAdapter(mParticularsItemAdapter);
            // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
            vp_live.setOffscreenPageLimit(2);//缓存fragment
            ps_tab_title.setTextColor(ContextCompat.getColor(PublicLiveRoomActivity.this,
                    R.color.text_bg));
            ps_tab_title.setIndicatorColor(ContextCompat.getColor(PublicLiveRoomActivity.this,
                    R.color.qxorange));
            ps_tab_title.setIndicatorHeight(5);
            ps_tab_title.setShouldExpand(true);
            ps_tab_title.setViewPager(vp_live);

            // getChildAt(0) is the column tab; it relies on setViewPager having created the tab
            // views, otherwise targetView is null and findViewById throws.
            targetView = ps_tab_title.getTabsContainer().getChildAt(0);//消息提醒
            pointView = targetView.findViewById(R.id.vw_message_point);//消息提醒
            pointView.setVisibility(View.GONE);//消息提醒

            // The same options object is reused for the head image here and for the background
            // load below.
            RequestOptions options = new RequestOptions();
            options.centerCrop();//中心裁剪
            // The target's setResource is overridden so the square bitmap is wrapped in a circular
            // RoundedBitmapDrawable before display.
            Glide.with(PublicLiveRoomActivity.this)//加载圆形头像
                    .asBitmap()
                    .load(data.getImageDomain() + data.getRoom().getHeadImage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(headImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            //专家课堂名
            tvName.setText("用户名: " + data.getRoom().getName());
            // The attention count is stored in preferences as well as shown in the header.
            AppPreferenceImplUtil.setLiveAttentionCount(data.getRoom().getAttentionCount());
            // With attentionCount 12 and viewCount 30 the line reads "关注 12  |  粉丝 30".
            tvNum.setText("关注 " + data.getRoom().getAttentionCount() + "  |  粉丝 " + data.getRoom().getViewCount());
            //专家课堂背景图
            //Observable Observer 订阅消息
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // The blocking get() runs on the io thread and decodes the background at
                        // 750 by 1400; the empty string emitted after it only signals that imgMap
                        // is ready.
                        imgMap = Glide.with(PublicLiveRoomActivity.this).asBitmap().load(data.getImageDomain() + data.getRoom().getBackImage()).apply(options).into(750, 1400).get();
                        subscriber.onNext("");
                    } catch (Exception e) {
                        // Any load failure goes to onError, which does nothing, so the layout
                        // keeps its existing background.
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())//线程切换
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            //设置背景图
                            llbackground.setBackground(new BitmapDrawable(imgMap));
                        }
                    });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_live_room);
        // The cast assumes the extra is a GetAttentionListEntity; a missing extra leaves the field
        // null.
        attentionEntity = (GetAttentionListEntity) getIntent().getSerializableExtra("attentionEntity");
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Fills the view fields named by these strings; everything below and the success callback
        // use those fields.
        UIIocView.findView(this, "ll_back", "headImage", "tvName", "tvNum", "llbackground", "ps_tab_title", "vp_live");

        initPresent = new CollegePresent(this, initView);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen.
                AppBaseActivity.finishActivity(PublicLiveRoomActivity.this);
            }
        });

        initData();
    }

    //专家课堂详情
    private void initData() {
        // The request combines the stored login (userId, tokenId, qywkBrandId) with the owner id,
        // name and head image of the followed entry.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", attentionEntity.getQywkUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("name", attentionEntity.getName());
        mDataMap.put("headImage", attentionEntity.getHeadImage());
        String requestText = JSON.toJSONString(mDataMap);
        // The reply arrives through the initView callback, either onCollegeRoomSuccess or
        // onLoginFail.
        initPresent.collegeRoom(requestText);
    }




}

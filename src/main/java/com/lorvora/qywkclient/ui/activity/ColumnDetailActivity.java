/*
 * Shows the detail screen of one column. On creation it reads the column id from the launching
 * intent, builds a two-tab pager and asks CollegePresent for the column details as a JSON request.
 * When the details arrive, the GeneralView callback stores them, sends the description and the
 * whole entity over EventBus to the tab fragments, fills the header texts and avatar, and loads a
 * background image off the main thread. A column_reset event repeats the request, and leaving by
 * the back key or the back button posts live_reset first.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.fragment.ColumnDetailFragment;
import com.lorvora.qywkclient.ui.fragment.ColumnDirectoryFragment;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description:专栏详情
 *
 */

public class ColumnDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * EventBus tag that onReset listens on; posting any string with this tag makes the screen
     * request the details again.
     */
    public static final String COLUMN_RESET = "column_reset";
    /**
     * Read from the "columnId" extra and sent as "id" in every details request; getStringExtra
     * gives null if the extra is missing.
     */
    private String columnId;
    /**
     * First tab view of the strip, looked up once in initView so its message dot can be hidden.
     */
    private View targetView;
    private View pointView;
    /**
     * Set on the IO thread and read in onNext on the main thread; the stream itself only emits an
     * empty string as a signal.
     */
    private Bitmap imgMap;
    /**
     * Kept so onDestroy can unsubscribe; stays null when the entity has no head image.
     */
    private Subscription backgroundSubscription;

    /**
     * These views are assigned only by the UIIocView.findView call in initView, which gets these
     * names as strings.
     */
    private PagerSlidingTabStrip ps_tab_title;
    private ViewPager vp_column;
    private LinearLayout ll_back;
    private LinearLayout llbackground;
    private ImageView ivSetting, headImage;
    private TextView tvName, tvNum, tvTitle, tvDetail;
    private CollegePresent columnDetailsPresent;
    /**
     * Null until the first successful response, so a settings click before then passes a null
     * "columnData" extra.
     */
    private ColumnDetailsEntity columnData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_detail);
        // Registered before initView sends the request, so onReset can receive column_reset for as
        // long as the activity lives.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        columnId = intent.getStringExtra("columnId");
        initView();
    }

    GeneralView detailView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // On a login failure the stored login is cleared and the login screen is started, but
            // this activity is not finished.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ColumnDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onColumnDetailsSuccess(final ColumnDetailsEntity data) {
            super.onColumnDetailsSuccess(data);
            columnData = data;
            // Feeds both tab fragments by tag, description to "column_description" and the full
            // entity to "column_directory"; only registered subscribers receive these posts.
            EventBus.getDefault().post(data.getDescription(), "column_description");
            EventBus.getDefault().post(data, "column_directory");
            final RequestOptions options = new RequestOptions();
            options.centerCrop();
            // The avatar comes from the stored live-room preferences, not from the response, and
            // is drawn as a circle by setResource.
            Glide.with(ColumnDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() +
                    AppPreferenceImplUtil.getLiveHeadeImage()).apply(options).into(new BitmapImageViewTarget(headImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    //创建圆角Drawable
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    //设置为圆形
                    circularBitmapDrawable.setCircular(true);
                    //显示Drawable
                    headImage.setImageDrawable(circularBitmapDrawable);
                }
            });
            tvName.setText("直播间名称: " + AppPreferenceImplUtil.getLiveName());
            tvNum.setText("关注 " + AppPreferenceImplUtil.getLiveAttentionCount());
            tvTitle.setText("主题: " + data.getTitle());
            tvDetail.setText("更新至第" + data.getCurriculumNum() + "期  " + data.getLearnUserCount() + "人在学");
            // Only a null head image falls back to the bundled drawable; any other value,
            // including an empty string, goes to the network load.
            if (data.getHeadImage() == null) {
                llbackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
            } else {
                // Glide's get() blocks until the bitmap is ready, so the load runs on
                // Schedulers.io and the background is set on the main thread, scaled to 840 by
                // 480.
                backgroundSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            imgMap = Glide.with(ColumnDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain()
                                    + data.getHeadImage()).apply(options).into(840, 480).get();
                            subscriber.onNext("");
                        } catch (Exception e) {
                            // onError below is empty, so a failed load leaves the current
                            // background unchanged.
                            subscriber.onError(e);
                        }
                    }

                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(String o) {
                                llbackground.setBackground(new BitmapDrawable(imgMap));
                            }
                        });
            }

        }
    };

    /**
     * Posts live_reset before finishing, as the back button does, then returns false.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("", "live_reset");
            finishActivity(this);
        }
        return false;
    }

    private void initView() {
        // The presenter must exist before initData runs at the end of this method.
        columnDetailsPresent = new CollegePresent(this, detailView);
        UIIocView.findView(this, "ivSetting", "ll_back", "tvName", "tvNum", "tvTitle", "tvDetail", "llbackground",
                "headImage", "ps_tab_title", "vp_column");
        ivSetting.setOnClickListener(this);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("", "live_reset");
                AppBaseActivity.finishActivity(ColumnDetailActivity.this);
            }
        });
        // Titles are paired with fragments by position: entry 0 labels the detail fragment and
        // entry 1 labels the directory fragment.
        String[] stringArray = getResources().getStringArray(R.array.tab_column_detail);
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new ColumnDetailFragment());
        mFragments.add(new ColumnDirectoryFragment());
        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter
                (getSupportFragmentManager(), stringArray, mFragments);

        vp_column.setAdapter(mParticularsItemAdapter);
        // A limit of 2 keeps both pages alive, so neither fragment is rebuilt on tab switches.
        vp_column.setOffscreenPageLimit(2);
        ps_tab_title.setTextColor(ContextCompat.getColor(this, R.color.text_bg));
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(this, R.color.qxorange));
        ps_tab_title.setIndicatorHeight(5);
        ps_tab_title.setShouldExpand(true);
        ps_tab_title.setViewPager(vp_column);
        // Needs setViewPager above to have built the tabs; child 0 is the first tab, whose message
        // dot is hidden.
        targetView = ps_tab_title.getTabsContainer().getChildAt(0);
        pointView = targetView.findViewById(R.id.vw_message_point);
        pointView.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        // The same user id is sent under both "userId" and "qywkUserId"; the tokenId goes with it
        // for the server's session check.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", columnId);
        // Serialized to one JSON object such as {"id":"...","userId":"...",...}; HashMap gives no
        // fixed key order.
        String requestText = JSON.toJSONString(mDataMap);
        columnDetailsPresent.getColumnDetails(requestText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSetting:
                // Guards against a quick second tap opening the editor twice.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(this, EditColumnActivity.class);
                    intent.putExtra("columnData", columnData);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Each reset sends a new request, and its success path overwrites columnData and may replace
     * backgroundSubscription with a new subscription.
     */
    @org.simple.eventbus.Subscriber(tag = ColumnDetailActivity.COLUMN_RESET)
    public void onReset(String reset) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a pending background load so onNext cannot touch llbackground after destruction.
        if (backgroundSubscription != null) {
            backgroundSubscription.unsubscribe();
        }
    }
}

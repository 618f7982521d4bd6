/*
 * Shows the details of one course: it reads a course entity from the launching intent, fires two
 * requests through separate CollegePresent instances (course detail and popularity list), and
 * fills the views from their GeneralView callbacks. The detail callback loads the room avatar
 * twice, the text fields and the course background, which is fetched on an RxJava io thread and
 * applied on the main thread. The popularity callback shows up to three circular avatars and sets
 * isRQB, which later decides what tapping the ranking row does. curriculumDetail, isRQB and
 * backgroundSubscription are shared between the callbacks, the click handler and onDestroy. A
 * CURRICULUM_RESET event re-runs both requests.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.InfluenceEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情页面
 */

public class CurriculumDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to getView, so the detail response lands in onGetCurriculumSuccess of that listener
     * and nowhere else.
     */
    private CollegePresent getCurriculumPresent;

    /**
     * Bound to influenceView, a separate listener, so the popularity response and its login
     * failure are handled apart from the detail request.
     */
    private CollegePresent influenceListPresent;

    private LinearLayout ll_back;
    private Button btnEnter;
    private ImageView ivSetting;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvTitle;
    private TextView tvDetail;
    private LinearLayout llbackground;
    private ImageView headImage;
    private ImageView ivZb;
    private TextView tvLiveName;
    private TextView tvDes;
    private TextView tvAttention;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;

    /**
     * Taken from the intent extra; its id is sent in both requests and forwarded to the ranking
     * screen.
     */
    private CurriculumListEntity curriculum;

    /**
     * Starts false and becomes true only when a popularity response has at least one entry; while
     * false, tapping rlRqb shows a toast instead of opening the rankings.
     */
    private boolean isRQB;

    private RelativeLayout rlRqb;

    /**
     * Holds the latest detail response and is passed as-is to the edit screen when the settings
     * icon is tapped.
     */
    private CurriculumDetailEntity curriculumDetail;

    /**
     * 设置背景
     */
    private Bitmap imgMap;

    /**
     * Kept so a newer background load can cancel an older one, and so onDestroy can cancel a load
     * still pending.
     */
    private Subscription backgroundSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_detail);
        // Registered before any request is made so a reset event can arrive while this screen is
        // open; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);

        // The extra under "curriculumId" holds the whole CurriculumListEntity, not just an id;
        // callers must put that type there, or the cast fails or getId below throws on null.
        curriculum = (CurriculumListEntity) getIntent().getSerializableExtra("curriculumId");

        LogUtils.i("curriculum---" + curriculum.getId());

        initView();
    }

    private void initView() {

        // The presenters are created before initData and initInfluence use them at the end of this
        // method.
        getCurriculumPresent = new CollegePresent(this, getView);

        influenceListPresent = new CollegePresent(this, influenceView);

        // Each string here matches a field name declared above; none of those fields is assigned
        // anywhere else in this class, so every listener and callback depends on this call.
        UIIocView.findView(this, "ivSetting", "ll_back", "tvName", "tvNum", "tvTitle", "tvDetail", "llbackground",
                "headImage", "ivZb", "tvLiveName", "tvDes", "tvAttention", "ivOne", "ivTwo", "ivThree", "rlRqb", "btnEnter");

        rlRqb.setOnClickListener(this);
        ivSetting.setOnClickListener(this);

        // The back row closes this screen through the shared AppBaseActivity helper.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppBaseActivity.finishActivity(CurriculumDetailActivity.this);
            }
        });

        // The enter button forwards the same course entity under the key "classroom".
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CurriculumDetailActivity.this, YuYueClassRoomActivity.class);
                intent.putExtra("classroom", curriculum);
                startActivity(intent);
            }
        });

        // Both requests start together; each callback updates its own views, so the order in which
        // they answer does not matter.
        initData();

        initInfluence();
    }

    private void initInfluence() {
        // Builds a JSON body; for example, the three entries become an object with userId, tokenId
        // and qywkUserCurriculumId holding the course id.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCurriculumId", curriculum.getId());

        String requestText = JSON.toJSONString(mDataMap);

        influenceListPresent.influenceList(requestText);
    }

    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The detail request sends the course id under "id", while the popularity request uses
        // "qywkUserCurriculumId".
        mDataMap.put("id", curriculum.getId());

        String requestText = JSON.toJSONString(mDataMap);

        getCurriculumPresent.getCurriculum(requestText);
    }

    /**
     * Receives the detail response and fills the header, text fields, background and room card.
     */
    GeneralView getView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // On login failure it shows the message, clears stored login data and opens the login
        // screen; this activity itself is not finished here.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetCurriculumSuccess(final CurriculumDetailEntity data) {
            super.onGetCurriculumSuccess(data);
            curriculumDetail = data;
            // One centerCrop option set is shared by every load in this callback, including the
            // 840 by 480 background fetch.
            final RequestOptions options = new RequestOptions();
            options.centerCrop();

            // Only a null room avatar uses the bundled image; any other value is appended to the
            // stored image domain to form the URL.
            if (data.getUserCollegeRoom().getHeadImage() == null) {
                Glide.with(CurriculumDetailActivity.this).asBitmap().load(R.mipmap.yybc_b).apply(options).into(new BitmapImageViewTarget(headImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the default bitmap set, so the loaded
                        // image is shown as a circle instead of a square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        headImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getUserCollegeRoom().getHeadImage()).apply(options).into(new BitmapImageViewTarget(headImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        headImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            // The lecturer name and brand come from stored preferences, not from the response.
            tvName.setText("讲师: " + AppPreferenceImplUtil.getNikeName());
            tvNum.setText("当前入驻的品牌是," + AppPreferenceImplUtil.getBrandname());
            tvTitle.setText("主题: " + data.getCurriculum().getTitle());
            // startTime is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException; with 25 learners the line ends in "  25人在学".
            tvDetail.setText("开课时间：" + AppUtils.Millis2StringFull(Long.parseLong(data.getCurriculum().getStartTime())) +
                    "  " + data.getLearnUserCount() + "人在学");
            if (data.getCurriculum().getHeadImage() == null) {
                // With no course image the bundled drawable is used directly and no background
                // load is started.
                llbackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
            } else {
                // Cancels an earlier background load, for example one started before a reset, so
                // it cannot overwrite the newer image.
                if (backgroundSubscription != null) {
                    backgroundSubscription.unsubscribe();
                }
                // Glide's blocking get() cannot run on the main thread, so the fetch runs on the
                // io scheduler and only the result is delivered on the main thread.
                backgroundSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // The bitmap is stored in imgMap instead of being emitted; the empty
                            // string sent next only signals that it is ready.
                            imgMap = Glide.with(CurriculumDetailActivity.this).asBitmap()
                                    .load(AppPreferenceImplUtil.getImagedomain() + data.getCurriculum().getHeadImage()).apply(options)
                                    .into(840, 480).get();
                            subscriber.onNext("");
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Failures are ignored, so the background stays whatever it was before
                            // this load began.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String s) {
                                // Runs on the main thread through observeOn, so changing the view
                                // background here is allowed.
                                llbackground.setBackground(new BitmapDrawable(imgMap));
                            }
                        });

            }


            // ivZb shows the same room avatar as headImage, with the same null fallback and
            // circular crop.
            if (data.getUserCollegeRoom().getHeadImage() == null) {
                Glide.with(CurriculumDetailActivity.this).asBitmap().load(R.mipmap.yybc_b).apply(options).into(new BitmapImageViewTarget(ivZb) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivZb.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getUserCollegeRoom().getHeadImage()).apply(options).into(new BitmapImageViewTarget(ivZb) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivZb.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            // Null name and intro become empty text so stale text from an earlier response is
            // cleared.
            if (data.getUserCollegeRoom().getName() == null) {
                tvLiveName.setText("");
            } else {
                tvLiveName.setText(data.getUserCollegeRoom().getName());
            }
            if (data.getUserCollegeRoom().getIntro() == null) {
                tvDes.setText("");
            } else {
                tvDes.setText(data.getUserCollegeRoom().getIntro());
            }

            tvAttention.setText(data.getUserCollegeRoom().getAttentionCount());
        }
    };

    /**
     * Receives the popularity list and fills up to three avatar slots; entries beyond the third
     * are never shown.
     */
    GeneralView influenceView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CurriculumDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onInfluenceSuccess(InfluenceEntity data) {
            super.onInfluenceSuccess(data);

            // Unlike the detail loads, these avatars fall back to the bundled image when a load
            // fails.
            RequestOptions options = new RequestOptions();
            options.centerCrop().error(R.mipmap.yybc_b);

            // An empty list hides all three slots; for example 2 entries show ivOne and ivTwo, and
            // 5 entries show all three with the first three images.
            if (data.getList().size() == 0) {
                isRQB = false;
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
            } else {
                isRQB = true;
                // The size checks below test different values, so at most one branch runs for each
                // response.
                if (data.getList().size() == 1) {
                    ivOne.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.GONE);
                    ivThree.setVisibility(View.GONE);

                    Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage()).apply(options).into(new BitmapImageViewTarget(ivOne) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivOne.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                if (data.getList().size() == 2) {
                    ivOne.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    ivThree.setVisibility(View.GONE);
                    Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage()).apply(options).into(new BitmapImageViewTarget(ivOne) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivOne.setImageDrawable(circularBitmapDrawable);
                        }
                    });

                    Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(1).getIntroducerImage()).apply(options).into(new BitmapImageViewTarget(ivTwo) {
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

                    Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage()).apply(options).into(new BitmapImageViewTarget(ivOne) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivOne.setImageDrawable(circularBitmapDrawable);
                        }
                    });

                    Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(1).getIntroducerImage()).apply(options).into(new BitmapImageViewTarget(ivTwo) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivTwo.setImageDrawable(circularBitmapDrawable);
                        }
                    });

                    Glide.with(CurriculumDetailActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(2).getIntroducerImage()).apply(options).into(new BitmapImageViewTarget(ivThree) {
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
     * Handles only the settings icon and the ranking row; the back row and enter button have their
     * own listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                // When isDoubleClick reports true the tap is ignored, so a quick second tap does
                // not open a second edit screen.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(this, EditCurriculumActivity.class);
                    intent.putExtra("curriculumDetail", curriculumDetail);
                    startActivity(intent);
                }
                break;
            case R.id.rlRqb:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // isRQB reflects the most recent popularity response, so the choice changes
                    // after a reset reloads the list.
                    if (isRQB) {
                        Intent intent = new Intent(this, InfluenceRankingsActivity.class);
                        // The ranking screen receives only the course id, under the key "cId".
                        intent.putExtra("cId", curriculum.getId());
                        startActivity(intent);
                    } else {
                        ToastView.getInstance().show("暂无人气榜数据", this);
                    }
                }
                break;
        }
    }

    /**
     * Any EventBus post with this tag reaches onReset while this activity is registered.
     */
    public final static String CURRICULUM_RESET = "curriculum_reset";

    /**
     * The string payload is ignored; the event only makes both requests run again with the same
     * course.
     */
    @org.simple.eventbus.Subscriber(tag = CURRICULUM_RESET)
    public void onReset(String reset) {
        initData();
        initInfluence();
    }

    /**
     * Unregistering stops reset events reaching a destroyed activity, and unsubscribing stops a
     * pending background fetch from setting a view that is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (backgroundSubscription != null) {
            backgroundSubscription.unsubscribe();
        }
    }
}

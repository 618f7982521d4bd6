/*
 * Shows the current team's logo and name as fetched from the server, and lets the user pick a new
 * logo or open a rename screen. onCreate builds the views and the TeamPresent, then initData sends
 * the myTeam request. The reply arrives in gInitView.onTeamSuccess, which draws the logo as a
 * circle and caches the name in preferences. A chosen image comes back through onActivityResult
 * and is passed on to CutTeamPhotoActivity. Any event posted on the UPDATE_TEAM tag repeats the
 * fetch, so the screen refreshes after edits made on other screens.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.common.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.functions.Action1;

//团队信息修改
public class TeamUpdateInfoActivity extends BaseActivity {
    private UITitleBar titleBar;
    private RelativeLayout rl_team_img, rl_team_name;
    private ImageView iv_team_img;
    private TextView tv_team_name;
    /**
     * Images returned by the picker. They are passed back in through selectionMedia, so the
     * previous pick is preselected the next time the gallery opens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Uri uri;
    /**
     * Created in initView with gInitView as its callback. initData calls it, which is why onCreate
     * must run initView first.
     */
    private TeamPresent initTeamPresent;
    /**
     * Event-bus tag that onEventTeam listens on. UpdateClanNameActivity posts an empty string on
     * it after a successful rename.
     */
    public static final String UPDATE_TEAM = "update_team";
    private ArrayList<String> photos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_update_info);
        // Paired with the unregister call in onDestroy, so onEventTeam receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);
        titleBar = initTitle("团队信息修改");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // initView must run before initData, because initData uses initTeamPresent, which initView
        // creates. In the other order the call would throw a NullPointerException.
        initView();
        initData();

    }

    private void initData() {
        // With no network, no request is sent and the views keep their layout defaults.
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<String, String>();
            // userId and qywkUserId carry the same stored user id. The map is serialized to a JSON
            // string for the presenter.
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.myTeam(requestText);
        }
    }

    private void initView() {
        // The click subscriptions right below use rl_team_img and rl_team_name, so this lookup
        // must come first.
        UIIocView.findView(this, "rl_team_img", "rl_team_name",
                "iv_team_img", "tv_team_name");
        // gInitView is a field initializer, so it is already set when this constructor call runs.
        initTeamPresent = new TeamPresent(this, gInitView);
        //修改logo
        RxView.clicks(rl_team_img).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The toast states the accepted formats and the suggested size before the gallery
                // opens; nothing here checks them.
                Toast.makeText(TeamUpdateInfoActivity.this, "支持图片格式：JPG、GIF、PNG \n建议图片尺寸：120 x 120 px \n建议图片大小不超过500K", Toast.LENGTH_SHORT).show();
                // Exactly one image is allowed, since min and max are both 1. Camera capture is
                // offered and compression is on. Request code 188 is matched in onActivityResult,
                // which reads the picked file from getCompressPath.
                PictureSelector.create(TeamUpdateInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 仅图片
                        .theme(R.style.picture_default_style)// 主题样式
                        .maxSelectNum(1)
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(2)// 选择模式
                        .previewImage(false)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .compressGrade(3)// 压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true) // 是否压缩
                        .compressMode(1)// 压缩模式
                        .glideOverride(160, 160)
                        .previewEggs(true)// 预览图片滑动体验
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 传入已选图片
                        .recordVideoSecond(10)// 录制视频秒数
                        .forResult(188);// 结果回调onActivityResult code
            }
        });
        //修改名称
        RxView.clicks(rl_team_name).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A plain launch with no request code, so nothing comes back to onActivityResult.
                // A refreshed name can only reach this screen through onEventTeam.
                AppActivityLauncherUtil.activityLauncher(TeamUpdateInfoActivity.this, UpdateTeamNameActivity.class);
            }
        });
    }

    /**
     * Presenter callbacks for the myTeam request. onError only defers to the base class, so a
     * failed fetch leaves the old values on screen.
     */
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            // The stored login is cleared before LoginActivity opens. This activity is not
            // finished here.
            AppActivityLauncherUtil.activityLauncher(TeamUpdateInfoActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onTeamSuccess(ResponseEntity<TeamEntity> data) {
            super.onTeamSuccess(data);
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            Glide.with(TeamUpdateInfoActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + data.getData().getTeam().getLogoIcon())
                    .apply(options)
                    .into(new BitmapImageViewTarget(iv_team_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv_team_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // UpdateClanNameActivity prefills its edit field with this cached name.
            AppPreferenceImplUtil.setTeamName(data.getData().getTeam().getName());
            tv_team_name.setText(data.getData().getTeam().getName());
        }
    };

    //图片路径返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择
                case 188:
                    //图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));
                    if (data != null) {
                        uri = Uri.fromFile(new File(selectList.get(0).getCompressPath()));
                        Intent intent = new Intent();
                        // The single picked item's compressed path becomes a file Uri, and
                        // FileUtil turns it back into a path. That path goes to
                        // CutTeamPhotoActivity under the extra msg_team_photo_path.
                        String imgPath = FileUtil.getRealFilePath(this, uri);
                        intent.putExtra("msg_team_photo_path", imgPath);
                        intent.setClass(this, CutTeamPhotoActivity.class);
                        startActivity(intent);
                    }
            }
        }
    }

    @Subscriber(tag = UPDATE_TEAM)
    public void onEventTeam(String s) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

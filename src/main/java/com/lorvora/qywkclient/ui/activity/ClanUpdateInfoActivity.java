/*
 * Lets the team owner change the team logo and name. The team id arrives as a sticky UPDATE_CLAN
 * event from ClanActivity, and initData sends it with the stored user id and token to
 * initTeamPresent. The gInitView callback then shows the circular logo and the name and saves the
 * name to preferences. The logo row opens a one-image picker whose compressed result goes to
 * CutClanPhotoActivity, the name row opens UpdateClanNameActivity, and an UPDATE_TEAM event
 * reloads the data. Back posts CLAN_POST so ClanActivity reloads before this screen finishes.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.KeyEvent;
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
import com.lorvora.qywkclient.ui.entity.ClanEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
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

public class ClanUpdateInfoActivity extends BaseActivity {

    private UITitleBar titleBar;

    private ImageView iv_team_img;

    private RelativeLayout rl_team_name, rl_team_img;

    private TextView tv_team_name;

    private TeamPresent initTeamPresent;

    /**
     * UPDATE_CLAN carries the team id and has to arrive before any reload, because initData sends
     * whatever id holds; UPDATE_TEAM is a bare reload signal.
     */
    public static final String UPDATE_CLAN = "update_clan";

    public static final String UPDATE_TEAM = "update_team";

    private String id;

    private ArrayList<String> photos;

    /**
     * Holds the file Uri of the compressed picked image, built in onActivityResult.
     */
    private Uri uri;

    /**
     * Passed back into the picker as the current selection, and replaced by each picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_update_info);

        // Sticky registration is what delivers the id that ClanActivity posted just before
        // launching this screen.
        EventBus.getDefault().registerSticky(this);

        titleBar = initTitle("团队信息修改");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);

        initView();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {

        // For the back key only: posts CLAN_POST so ClanActivity, which stays registered until it
        // is destroyed, reloads the team, then closes this screen. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("", ClanActivity.CLAN_POST);
            finish();
            return true;
        }

        return false;
    }

    private void initView() {

        // No other line assigns these four fields, so the click bindings and the Glide target
        // below depend on this call filling them from the named views.
        UIIocView.findView(this, "rl_team_img", "rl_team_name", "iv_team_img", "tv_team_name");

        // gInitView is a field initializer, so it is already set when this runs.
        initTeamPresent = new TeamPresent(this, gInitView);

        /*
         * 修改团队图片
         * */
        RxView.clicks(rl_team_img).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Toast.makeText(ClanUpdateInfoActivity.this, "支持图片格式：JPG、GIF、PNG" +
                        " \n" + "建议图片尺寸：120 x 120 px" + " \n" + "建议图片大小不超过500K", Toast.LENGTH_SHORT).show();
                // The minimum and maximum selection counts are both 1, so a confirmed result holds
                // exactly one image. compress(true) is why the compressed path is read later, and
                // 188 is the request code matched in onActivityResult.
                PictureSelector.create(ClanUpdateInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式使用默认
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(2)// 多选或单选
                        .previewImage(false)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)// 压缩模式：系统自带 or 鲁班压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片
                        .recordVideoSecond(10)// 录制视频最大秒数
                        .forResult(188);// 结果回调onActivityResult code
            }
        });

        /*
         * 修改团队名字
         * */
        RxView.clicks(rl_team_name).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(ClanUpdateInfoActivity.this, UpdateClanNameActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, leaving the previous selection in place and opening no
        // other screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // Reads the first and only selected item; the picker's one-image limit keeps
                    // get(0) in range for a confirmed result.
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));

                    if (data != null) {
                        uri = Uri.fromFile(new File(selectList.get(0).getCompressPath()));
                        Intent intent = new Intent();
                        // The compressed file's Uri is resolved to a real path and passed to
                        // CutClanPhotoActivity under the msg_clan_photo_path extra.
                        String imgPath = FileUtil.getRealFilePath(this, uri);
                        intent.putExtra("msg_clan_photo_path", imgPath);
                        intent.setClass(this, CutClanPhotoActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /*
     * 初始化请求
     *
     * */
    private void initData() {

        // 判断网络
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {

            // Same request shape as ClanActivity's initData: user id and token from preferences
            // plus the team id, sent only when the network check passes.
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("id", id);

            String requestText = JSON.toJSONString(mDataMap);

            initTeamPresent.myClan(requestText);
        }
    }

    @Subscriber(tag = UPDATE_CLAN)
    public void onEventClan(String idclan) {
        // Stores the id for later UPDATE_TEAM reloads, then loads immediately.
        id = idclan;
        initData();
    }

    @Subscriber(tag = UPDATE_TEAM)
    public void onEventImg(String s) {
        // Reloads with the id already held, so it only targets a team after UPDATE_CLAN has set
        // that id.
        initData();
    }

    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            // Unlike ClanActivity's clanView, a login failure here clears the stored login data
            // and opens LoginActivity from this activity's context.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ClanUpdateInfoActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onClanSuccess(ResponseEntity<ClanEntity> data) {
            super.onClanSuccess(data);
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // Same circular, center-cropped logo loading as ClanActivity, pointed at iv_team_img.
            Glide.with(ClanUpdateInfoActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getData().getTeam().getLogoIcon()).apply(options).into(new BitmapImageViewTarget(iv_team_img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_team_img.setImageDrawable(circularBitmapDrawable);
                }
            });

            // The team name is saved to preferences as well as shown.
            AppPreferenceImplUtil.setTeamName(data.getData().getTeam().getName());
            tv_team_name.setText(data.getData().getTeam().getName());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerSticky in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

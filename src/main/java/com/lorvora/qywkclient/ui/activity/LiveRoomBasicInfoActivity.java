/*
 * Lets the user edit a live room's name, introduction and head image, with the head image path
 * kept in stored preferences as the link between two server calls. On start, both text fields and
 * a circular head image are filled from stored preference values. Tapping the head row opens a
 * single-image picker. The compressed result is posted as a multipart form through
 * MaterialPresent, and the path the server returns is stored and shown again. Tapping save checks
 * both fields, sends a JSON body with user, token, room id, name, intro and any stored head path
 * through CollegePresent, and closes the screen on success.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CollegeRoomEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @describe 直播间基础信息
 */

public class LiveRoomBasicInfoActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;
    private CollegeRoomEntity intentData;
    private CollegePresent updatePresent;
    private EditText edLiveIntroduction, edLiveName;
    private ImageView ivHead;
    private Button btnSave;
    private RelativeLayout rl_headImg;
    /**
     * Holds the last picker result. It is passed back to the picker through selectionMedia so a
     * reopened gallery shows the current pick as selected, and onActivityResult replaces it
     * wholesale.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Content type for the uploaded image part, which marks the bytes as generic binary rather
     * than a specific image format.
     */
    private static final MediaType MEDIA_OBJECT_STREAM
            = MediaType.parse("application/octet-stream");
    private MaterialPresent uploadImgPresent;
    private MultipartBody.Builder imgBuilder;
    private File imgFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_basic_info);
        titleBar = initTitle("基础信息");
        titleBar.setActionTextColor(this.getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        updatePresent = new CollegePresent(this, updateView);
        uploadImgPresent = new MaterialPresent(this, uploadImgView);
        // The fields named here are never assigned anywhere else in this class, so this call has
        // to bind them before the text, click and image setup below reads them.
        UIIocView.findView(this,
                "ivHead",
                "rl_headImg",
                "edLiveName",
                "edLiveIntroduction",
                "btnSave");
        // Fields are prefilled from stored values with the cursor placed after the last character,
        // and a null stored value leaves the field empty.
        if (AppPreferenceImplUtil.getLiveIntro() != null) {
            edLiveIntroduction.setText(AppPreferenceImplUtil.getLiveIntro());
            edLiveIntroduction.setSelection(AppPreferenceImplUtil.getLiveIntro().length());
        }
        if (AppPreferenceImplUtil.getLiveName() != null) {
            edLiveName.setText(AppPreferenceImplUtil.getLiveName());
            edLiveName.setSelection(AppPreferenceImplUtil.getLiveName().length());
        }

        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The URL is the image domain followed by the stored relative path. The custom target
        // turns the loaded bitmap into a circular drawable instead of setting it directly, and the
        // same load is repeated after an upload.
        Glide.with(this)
                .asBitmap()
                .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getLiveHeadeImage())
                .apply(options)
                .into(new BitmapImageViewTarget(ivHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivHead.setImageDrawable(circularBitmapDrawable);
                    }
                });

        btnSave.setOnClickListener(this);
        rl_headImg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Both trimmed fields must be non-empty, so input of only spaces counts as empty
                // and stops the save with a toast.
                if (edLiveName.getText().toString().trim().isEmpty()) {
                    ToastView.getInstance().show("请输入直播间名称", this);
                    return;
                } else if (edLiveIntroduction.getText().toString().trim().isEmpty()) {
                    ToastView.getInstance().show("请输入直播简介", this);
                    return;
                }


                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("id", AppPreferenceImplUtil.getLiveId());
                mDataMap.put("name", edLiveName.getText().toString().trim());//直播间标题
                mDataMap.put("intro", edLiveIntroduction.getText().toString().trim());//直播间简介
                // The head image comes from preferences, not from the picker, so it is included
                // only once a stored path exists, such as after a successful upload in
                // uploadImgView.
                if (!AppPreferenceImplUtil.getLiveHeadeImage().isEmpty()) {
                    mDataMap.put("headImage", AppPreferenceImplUtil.getLiveHeadeImage());//直播间头像
                }
                String requestText = JSON.toJSONString(mDataMap);
                // The map is sent as one JSON string, and the outcome arrives in updateView.
                updatePresent.updateRoom(requestText);
                break;
            case R.id.rl_headImg:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1) // 最大图片选择数量
                        .minSelectNum(1) // 最小选择数量
                        .selectionMode(2) // 多选 or 单选
                        .previewImage(false) // 是否可预览图片
                        .previewVideo(false) // 是否可预览视频
                        .compressGrade(3) // luban压缩档次
                        .isCamera(true) // 是否显示拍照按钮
                        .compress(true) // 是否压缩
                        .compressMode(1) // 压缩模式
                        .glideOverride(100, 100) // 头像的话所以设置小点，越小越模糊 但是可以配合圆形或圆角 减少内存损耗
                        .previewEggs(true) // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false) // 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .recordVideoSecond(10)//视频秒数录制
                        .forResult(188);//结果回调onActivityResult code
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                    selectList = selectLists;
                    imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // The compressed file is the one uploaded, which relies on compress(true) in
                    // the picker call.
                    imgFile = new File(selectList.get(0).getCompressPath());
                    RequestBody imgBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
                    String s = selectList.get(0).getCompressPath();
                    // The file name is the text after the last slash, for example
                    // /storage/pic/a.jpg gives a.jpg.
                    String substring = s.substring(s.lastIndexOf("/") + 1);
                    // The part name carries the user id, so user id 42 gives liveheader42. The
                    // userId and tokenId values go along as plain form fields.
                    String imgFileName = "liveheader" + AppPreferenceImplUtil.getUserId();
                    imgBuilder.addFormDataPart(imgFileName, substring, imgBody);
                    imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                    RequestBody requestBody = imgBuilder.build();
                    // Only the upload is sent here, and the room itself is not updated until the
                    // user presses save.
                    uploadImgPresent.uploadImg(requestBody, true);
                    break;
            }
        }
    }

    /**
     * Callback for the room update. Success finishes the screen, and a login failure clears login
     * data and opens the login screen.
     */
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            AppBaseActivity.finishActivity(LiveRoomBasicInfoActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(LiveRoomBasicInfoActivity.this, LoginActivity.class);
        }
    };

    /**
     * Callback for the image upload, which feeds the save step through the stored head image path.
     */
    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The returned data is stored as the new head path with every # removed, e.g.
            // #room/h.png gives room/h.png. Both the reload below and the next save read it back
            // from preferences.
            AppPreferenceImplUtil.setLiveHeadeImage(data.getData().toString().trim().replace("#", ""));
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            Glide.with(LiveRoomBasicInfoActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getLiveHeadeImage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            ToastView.getInstance().show("上传成功", LiveRoomBasicInfoActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // This is the same handling as in updateView: show the message, clear login state and
            // go to the login screen.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(LiveRoomBasicInfoActivity.this, LoginActivity.class);
        }
    };

}

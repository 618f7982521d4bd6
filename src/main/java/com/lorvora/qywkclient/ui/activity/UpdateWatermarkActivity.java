/*
 * Lets the user view and change a watermark image, its corner and whether it is enabled, then
 * saves these to the server. On open, init() asks settingInitPresent for the current watermark.
 * generalInitView fills waterMarkId, initImgUrl, location, status and several preferences from the
 * reply and shows the image. A picked picture travels through PictureSelector (request 188) to
 * onActivityResult, which re-encodes it into a local file with saveFile and sets sdImgPath. The
 * save action's click() sends a multipart form through settingMarkPresent, and generalMarkView
 * posts an "update_setting" event and closes the screen on success.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkDataEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.common.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

public class UpdateWatermarkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_water_mark;
    private TextView tv_position;
    private RelativeLayout rl_water_mark;
    private CheckBox checkbox_enable;
    private UITitleBar titleBar;
    private CustomPopWindow mMenuWindow;
    private RelativeLayout rl_position;
    private RelativeLayout rl_enable;
    /**
     * The two presenters have separate callbacks. The load reply goes to generalInitView and the
     * save reply to generalMarkView, so each success handler knows which request finished.
     */
    private SettingPresent settingInitPresent;
    private SettingPresent settingMarkPresent;

    /**
     * Full image URL, the image domain plus the server path. click() sends it as a text field when
     * no new image was picked.
     */
    private String initImgUrl = "";
    private String waterMarkId = "";

    private String location = "0"; // 0 左上角 1 左下角 2 右上角 3 右下角
    /**
     * Enabled flag sent on save: "1" when the checkbox is checked and "0" when not. It starts as
     * "1" until the load reply or the user changes the checkbox.
     */
    private String status = "1";
    /**
     * Result of the last pick. It is passed back to the picker through selectionMedia, so the
     * picker opens with that image already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Uri uri;
    private String imgPath;
    private Bitmap bitmap;
    /**
     * Path of the local re-encoded copy of the picked image. While it is empty, click() falls back
     * to initImgUrl.
     */
    private String sdImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_watermark);
        EventBus.getDefault().register(this);
        titleBar = initTitle("设置图片水印");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {

        rl_water_mark = (RelativeLayout) findViewById(R.id.rl_water_mark);
        rl_water_mark.setOnClickListener(this);

        iv_water_mark = (ImageView) findViewById(R.id.iv_water_mark);


        tv_position = (TextView) findViewById(R.id.tv_position);


        rl_position = (RelativeLayout) findViewById(R.id.rl_position);
        rl_position.setOnClickListener(this);
        checkbox_enable = (CheckBox) findViewById(R.id.checkbox_enable);
        checkbox_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only this listener changes status after start. The load callback's setChecked
                // reaches status through here, and CompoundButton calls the listener only when the
                // checked state actually changes.
                if (isChecked) {
                    status = "1";
                } else {
                    status = "0";
                }
            }
        });


        // Used only as the anchor below which the position popup is shown.
        rl_enable = (RelativeLayout) findViewById(R.id.rl_enable);




        titleBar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.btn_save;
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });


        settingInitPresent = new SettingPresent(this, generalInitView);
        settingMarkPresent = new SettingPresent(this, generalMarkView);
        // Runs last, once both presenters and all views exist, because the reply writes into them.
        init();
    }

    GeneralView generalInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();

            AppActivityLauncherUtil.activityLauncher(UpdateWatermarkActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onWatermarkSuccess(ResponseEntity<WatermarkEntity> data) {
            super.onSuccess(data);

            // waterMarkId and initImgUrl are set only here. They stay empty until this load
            // succeeds, and click() sends them as they are.
            waterMarkId = data.getData().getWatermark().getId();
            // Same URL that Glide loads below. Keeping it lets click() resubmit the current image
            // without a new pick.
            initImgUrl = AppPreferenceImplUtil.getImagedomain() + data.getData().getWatermark().getWatermark();

            // Preferences store the server path without the image domain, unlike initImgUrl.
            AppPreferenceImplUtil.setWatermark(data.getData().getWatermark().getWatermark());


            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // centerCrop followed by a circular drawable, so the preview shows a round crop of the
            // image rather than the whole picture. The setResource override replaces the target's
            // default drawable.
            Glide.with(UpdateWatermarkActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getData().getWatermark().getWatermark()).apply(options).into(new BitmapImageViewTarget(iv_water_mark) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_water_mark.setImageDrawable(circularBitmapDrawable);
                }
            });


            // The label, the preference and the location sent on save follow the server value.
            // An unknown value leaves them unchanged.
            if ("0".equals(data.getData().getWatermark().getLocation())) {
                location = "0";
                AppPreferenceImplUtil.setWatermarkLocation("0");
                tv_position.setText("左上角");
            } else if ("1".equals(data.getData().getWatermark().getLocation())) {
                location = "1";
                AppPreferenceImplUtil.setWatermarkLocation("1");
                tv_position.setText("左下角");
            } else if ("2".equals(data.getData().getWatermark().getLocation())) {
                location = "2";
                AppPreferenceImplUtil.setWatermarkLocation("2");
                tv_position.setText("右上角");
            } else if ("3".equals(data.getData().getWatermark().getLocation())) {
                location = "3";
                AppPreferenceImplUtil.setWatermarkLocation("3");
                tv_position.setText("右下角");
            }


            // Any status other than "0", including a missing one, counts as enabled both in
            // preferences and on the checkbox.
            if ("0".equals(data.getData().getWatermark().getStatus())) {
                AppPreferenceImplUtil.setWatermarkStatus("0");
                checkbox_enable.setChecked(false);
            } else {
                AppPreferenceImplUtil.setWatermarkStatus("1");
                checkbox_enable.setChecked(true);
            }


        }


    };

    private void init() {


        // userId and qywkUserId both carry the same stored user id.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());

        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        settingInitPresent.findWatermark(requestText);
    }

    GeneralView generalMarkView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();

            AppActivityLauncherUtil.activityLauncher(UpdateWatermarkActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onWatermarkSuccess(WatermarkDataEntity data) {
            super.onWatermarkSuccess(data);
            EventBus.getDefault().post("sucess", "update_setting");
            finish();
        }

    };

    private void click() {


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With no newly picked image, "img" is the existing full image URL sent as a text field,
        // and with none loaded either, saving stops with a toast.
        // Otherwise it is a file part named userId + current millis + ".png". For example, userId
        // "42" at time 1234 gives "421234.png".
        if (TextUtils.isEmpty(sdImgPath)) {
            if (TextUtils.isEmpty(initImgUrl)) {
                Toast.makeText(getApplicationContext(), "您必须上传水印图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both branches send the same five text fields and differ only in how "img" is built.
            builder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                    .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                    .addFormDataPart("id", waterMarkId)
                    .addFormDataPart("location", location)
                    .addFormDataPart("status", status)
                    .addFormDataPart("img", initImgUrl);
            RequestBody body = builder.build();

            settingMarkPresent.updateWatermark(body);
        } else {

            // OkHttp reads the file at sdImgPath when the request body is written. The file must
            // therefore still exist when the upload actually runs, not only when this line runs.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(sdImgPath));
            builder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                    .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                    .addFormDataPart("id", waterMarkId)
                    .addFormDataPart("location", location)
                    .addFormDataPart("status", status)
                    .addFormDataPart("img", AppPreferenceImplUtil.getUserId() + System.currentTimeMillis() + ".png",
                            fileBody);

            RequestBody body = builder.build();

            settingMarkPresent.updateWatermark(body);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_water_mark:
                // The format and size hints are only shown as a toast. Nothing below enforces them
                // on the picked image.
                Toast.makeText(UpdateWatermarkActivity.this, "支持图片格式：JPG、GIF、PNG \n建议头像尺寸：120 x 120 px \n建议图片大小不超过500K", Toast.LENGTH_SHORT).show();

                // Opens the image picker for exactly one image, with camera capture and
                // compression on. The result returns to onActivityResult with request code 188.
                PictureSelector.create(UpdateWatermarkActivity.this).openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(2)
                        .previewImage(false)
                        .previewVideo(false)
                        .compressGrade(3)
                        .isCamera(true)
                        .compress(true)
                        .compressMode(1)
                        .glideOverride(160, 160)
                        .previewEggs(true)
                        .isGif(false)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .recordVideoSecond(10)
                        .forResult(188);


                break;
            case R.id.rl_position:
                // A new layout and popup are built on every tap, and mMenuWindow is replaced with
                // the latest one.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow, null);
                view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closes the popup without changing location.
                        if (mMenuWindow != null) {
                            mMenuWindow.dissmiss();

                        }
                    }
                });
                view.findViewById(R.id.tv_lefttop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a corner only updates the field and the label. The choice
                        // reaches the server only when the save action runs click().
                        location = "0";
                        tv_position.setText("左上角");
                        mMenuWindow.dissmiss();
                    }
                });
                view.findViewById(R.id.tv_leftbottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        location = "1";
                        tv_position.setText("左下角");
                        mMenuWindow.dissmiss();
                    }
                });
                view.findViewById(R.id.tv_righttop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        location = "2";
                        tv_position.setText("右上角");
                        mMenuWindow.dissmiss();

                    }
                });
                view.findViewById(R.id.tv_rightbottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        location = "3";
                        tv_position.setText("右下角");
                        mMenuWindow.dissmiss();
                    }
                });
                view.findViewById(R.id.tv_miss)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mMenuWindow.dissmiss();
                            }
                        });

                // Full-screen, focusable and closable by touching outside, anchored under
                // rl_enable.
                mMenuWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(view)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setAnimationStyle(R.style.AnimBottom)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(rl_enable, 0, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code leaves the current image and sdImgPath
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 188:
                    // Replaces the previous selection, which the picker reuses the next time it
                    // opens.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));


                    if (data != null) {

                        // Uses the compressed copy, which the picker produces because
                        // compress(true) was set.
                        uri = Uri.fromFile(new File(selectList.get(0).getCompressPath()));
                        imgPath = FileUtil.getRealFilePath(this, uri);

                        // decodeFile returns null for a file it cannot decode. In that case
                        // sdImgPath and the preview stay as they were.
                        bitmap = BitmapFactory.decodeFile(imgPath);

                        if (bitmap != null) {
                            // saveFile sets sdImgPath before writing, so the old path is kept here
                            // and restored if the write throws. A failed write then leaves click()
                            // uploading the previous image or the server URL.
                            String prevSdImgPath = sdImgPath;
                            try {
                                // For example, a pick at millisecond 1700 is written as 1700.png,
                                // so every pick gets a new file.
                                String name = System.currentTimeMillis() + ".png";
                                saveFile(bitmap, name);
                            } catch (IOException e) {
                                e.printStackTrace();
                                sdImgPath = prevSdImgPath;
                            }
                            // imgShow and click() use the saved file, not this bitmap, so the
                            // bitmap can be released here.
                            bitmap.recycle();
                        }
                    }
                    break;
            }
        }
    }

    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // Directory under FileUtil.getSDPath. If creating it fails, FileOutputStream below throws
        // an IOException, which the caller catches.
        String path = FileUtil.getSDPath(this) + "/Qywk/Watermark/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Set before the write, so click() uploads this file instead of the server URL. The
        // caller restores the previous path if the write fails.
        sdImgPath = path + fileName;
        File myCaptureFile = new File(sdImgPath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Encodes as JPEG at quality 80, whatever the .png file name. The finally block closes
            // the stream even if compressing or flushing throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        // Reached only after a complete write, since an exception skips it. The preview therefore
        // changes only when sdImgPath names a written file.
        imgShow();


    }

    private void imgShow() {


        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Loads the local copy with the same round crop used for the server image.
        Glide.with(UpdateWatermarkActivity.this).asBitmap().load(sdImgPath).apply(options).into(new BitmapImageViewTarget(iv_water_mark) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv_water_mark.setImageDrawable(circularBitmapDrawable);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Runs the signed-in user's settings screen. onCreate registers with EventBus and adds the
 * activity to ExitApplication. It then asks meInitPresent for the profile and fills the avatar,
 * nickname, phone and email from the answer. Rows open editor screens, and the avatar row goes
 * gallery picker, then onActivityResult, then CutPhotoActivity. An event tagged UPDATE_SETTING
 * refetches the profile through mePresent, whose callback redraws the fields. Logout goes through
 * outPresent; on success it blanks the stored login data, starts LoginActivity and calls
 * ExitApplication's exit().
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.dialog.ToastView;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MePresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.MeView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.LoginInfo;
import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.dialog.DialogUtil;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.CacheUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.common.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.functions.Action1;

/**
 * 个人设置
 */
public class SettingActivity extends BaseActivity  {
    /**
     * No line in this class assigns these views. ininView passes their names as strings to
     * UIIocView.findView before first use, so renaming a field also means changing its string in
     * that call.
     */
    private RelativeLayout rl_headImg,rl_nickname,rl_tel,rl_email,rl_watermark,rl_brand,rl_updatePwd,rl_clean_cache,rl_bind,rl_about;
    private ImageView iv_headImg;
    private TextView tv_nickName,tv_tel,tv_email,tv_cache;
    private Button exit_button;

    /**
     * Both presenters send the same profile request and differ only in callback. meInitPresent
     * reports to meInitView, which stores nickname, mobile and email in preferences. mePresent
     * reports to meView for refreshes and stores the head image path.
     */
    private MePresent meInitPresent,mePresent;
    private SettingPresent outPresent;
    //修改资料
    public static final String UPDATE_SETTING = "update_setting";
    /**
     * Cleared before the picker opens and passed to it as the current selection, so the picker
     * starts empty. onActivityResult then replaces it with the picker's result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<String> photos;
    /**
     * imgName and tempFile are set by photoZoom and read by saveImg.
     */
    private String imgName;
    private String imgUrl;
    private File tempFile;
    /**
     * String form of the external storage directory, used as the root of the avatar temp folder in
     * photoZoom.
     */
    private String sdPath="" + Environment.getExternalStorageDirectory();
    /**
     * Set in onActivityResult from the picked image's compressed path; saveImg decodes the bitmap
     * from it.
     */
    private Uri uri;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Pairs with the unregister in onDestroy; onEventSetting receives events only while this
        // registration is active.
        EventBus.getDefault().register(this);

        titleBar = initTitle("个人设置");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        // Puts this screen in ExitApplication's list, so the exit() call after a successful logout
        // can close it with the others.
        ExitApplication.getInstance().addActivity(this);
        ininView();

    }

    private void ininView() {
        LogUtils.i("dfaadfd---" + !TextUtils.isEmpty(AppPreferenceImplUtil.getTokenid()));
        mePresent = new MePresent(this, meView);
        meInitPresent = new MePresent(this, meInitView);
        outPresent=new SettingPresent(this,outView);
        // Request body shared by the initial fetch, logout and refresh: userId and id both carry
        // the stored user id, plus the token. With user id 42 both keys hold "42".
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        // The answer goes to meInitView, which writes to the views bound just below. This ordering
        // relies on the callback running after ininView has returned.
        meInitPresent.meInfo(requestText);

        UIIocView.
                findView(SettingActivity.this, "rl_headImg",
                        "iv_headImg", "tv_nickName", "tv_tel", "tv_email", "rl_nickname", "rl_tel", "rl_email",
                        "rl_watermark","rl_brand","rl_updatePwd","exit_button","rl_clean_cache","tv_cache","rl_bind","rl_about");

        // If measuring the cache throws, the trace is printed and the cache label keeps its layout
        // text.
        try {
            tv_cache.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxView.clicks(rl_headImg).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The toast lists accepted formats and the suggested size before the gallery
                // opens.
                Toast.makeText(SettingActivity.this,"支持图片格式：JPG、GIF、PNG \n建议头像尺寸：120 x 120 px \n建议图片大小不超过500K",Toast.LENGTH_SHORT).show();
                selectList.clear();
                // The request code 188 is the one onActivityResult matches. Max and min of 1 give
                // exactly one image, and compress(true) provides the compressed path that the
                // result handler reads.
                PictureSelector.create(SettingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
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
                        .recordVideoSecond(10)//录制视频秒数
                        .forResult(188);
            }
        });

        // These rows only launch editor screens without asking for a result; shown values are
        // refetched in onEventSetting, not on return.
        RxView.clicks(rl_nickname).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, UpdateNickNameActivity.class);
            }
        });

        RxView.clicks(rl_tel).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, UpdatePhoneActivity.class);
            }
        });

        RxView.clicks(rl_email).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, UpdateEmailActivity.class);
            }
        });

        RxView.clicks(rl_watermark).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, UpdateWatermarkNewActivity.class);
            }
        });

        RxView.clicks(rl_brand).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, SwitchBrandActivity.class);
            }
        });

        RxView.clicks(rl_updatePwd).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, UpdatePwdActivity.class);
            }
        });


        RxView.clicks(exit_button).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The logout request is sent only from the dialog's right button; dismissing the
                // dialog sends nothing. The outcome is handled by outView.
                DialogUtil.showDialog(SettingActivity.this, "确定退出登录吗?", new OnBtnRightClickL() {
                    @Override
                    public void onBtnRightClick() {
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("id", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        String requestText = JSON.toJSONString(mDataMap);
                        outPresent.loginOut(requestText);
                    }
                });
            }
        });


        RxView.clicks(rl_clean_cache).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                DialogUtil.showDialog(SettingActivity.this, "是否清理缓存?", new OnBtnRightClickL() {
                    @Override
                    public void onBtnRightClick() {
                        // The label is set to "0 KB" directly instead of measuring the cache again
                        // after clearing.
                        CacheUtil.clearAllCache(SettingActivity.this);
                        tv_cache.setText("0 KB");
                    }
                });
            }
        });

        RxView.clicks(rl_bind).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, BindAccountActivity.class);
            }
        });

        RxView.clicks(rl_about).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(SettingActivity.this, AboutAppActivity.class);
            }
        });
    }


    /**
     * Callback for the refresh fetch started by onEventSetting. It shows the success toast before
     * updating anything, saves the new head image path, then reloads the avatar and the text
     * fields.
     */
    MeView meView = new MeView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SettingActivity.this,LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(MeInfoEntity data) {
            ToastView.getInstance().show("修改成功",SettingActivity.this);
            super.onSuccess(data);
            AppPreferenceImplUtil.setHeadimage(data.getUser().getHeadImage());
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // The avatar URL is the stored image domain followed by the user's head image path, so
            // domain D and path p load D+p. The bitmap is center-cropped, then shown through a
            // circular drawable instead of the raw bitmap.
            Glide.with(SettingActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + data.getUser().getHeadImage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(iv_headImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(SettingActivity.this.getResources(), resource);
                            // setCircular draws the bitmap as a circle whose diameter is the
                            // smaller of its width and height.
                            circularBitmapDrawable.setCircular(true);
                            iv_headImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tv_nickName.setText(data.getUser().getNickname());
            tv_tel.setText(data.getUser().getName());
            // An empty email leaves the label's previous text in place rather than blanking it.
            if (data.getUser()!=null&&!TextUtils.isEmpty(data.getUser().getEmail())){
                tv_email.setText(data.getUser().getEmail());
            }
        }
    };


    /**
     * Callback for the first profile load. Unlike meView it shows no toast and does not save the
     * head image. It does persist the nickname, the mobile number (taken from getName) and the
     * email.
     */
    MeView meInitView = new MeView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SettingActivity.this,LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(MeInfoEntity data) {
            super.onSuccess(data);
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            Glide.with(SettingActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + data.getUser().getHeadImage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(iv_headImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(SettingActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv_headImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tv_nickName.setText(data.getUser().getNickname());
            AppPreferenceImplUtil.setNikeName(data.getUser().getNickname());
            tv_tel.setText(data.getUser().getName());
            AppPreferenceImplUtil.setMobile(data.getUser().getName());
            // An empty email is saved as "" so an older stored address does not survive. The label
            // is only updated when an address exists.
            if (data.getUser()!=null){
                if (!TextUtils.isEmpty(data.getUser().getEmail())){
                    AppPreferenceImplUtil.setEmail(data.getUser().getEmail());
                    tv_email.setText(data.getUser().getEmail());
                }else {
                    AppPreferenceImplUtil.setEmail("");
                }
            }
        }
    };

    /**
     * Callback for logout. On success it overwrites the saved login with blank values, starts
     * LoginActivity and only then calls ExitApplication's exit().
     */
    GeneralView outView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SettingActivity.this,LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            AppPreferenceImplUtil.saveLoginInfo(Myapplication.getInstance(), clearLoginInfo());
            AppActivityLauncherUtil.activityLauncher(SettingActivity.this,LoginActivity.class);
            ExitApplication.getInstance().exit();
        }
    };

    /**
     * Sets each listed preference to "" as a side effect. It then returns a LoginInfo with empty
     * user name and password, which outView passes to saveLoginInfo so the stored credentials
     * become empty strings.
     */
    private LoginInfo clearLoginInfo() {
        AppPreferenceImplUtil.setUserId("");
        AppPreferenceImplUtil.setTokenid("");
        AppPreferenceImplUtil.setPhotopath("");
        AppPreferenceImplUtil.setNikeName("");
        AppPreferenceImplUtil.setStatus("");
        AppPreferenceImplUtil.setImagedomain("");
        AppPreferenceImplUtil.setTeamid("");
        AppPreferenceImplUtil.setBrandId("");
        AppPreferenceImplUtil.setMaterialCheck("");
        AppPreferenceImplUtil.setMaterialTime("");
        AppPreferenceImplUtil.setEmail("");
        AppPreferenceImplUtil.setTeamName("");
        AppPreferenceImplUtil.setEntermail("");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.userName = "";
        loginInfo.passWord = "";
        return loginInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only code 188, from the avatar picker, is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Reads only the first entry, matching the single-image limit set on the
                    // picker. The compressed path is used because compression was turned on there.
                    LogUtils.i("121355---" + selectList.get(0).getCompressPath());
                    // Kept in the field as well as used here, because saveImg decodes from this
                    // uri.
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));
                    Intent intent = new Intent();
                    // FileUtil turns the file uri back into a path. CutPhotoActivity receives it
                    // under the extra key msg_photo_path.
                    String imgPath = FileUtil.getRealFilePath(SettingActivity.this, uri);
                    intent.putExtra("msg_photo_path", imgPath);
                    intent.setClass(SettingActivity.this, CutPhotoActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }


    /**
     * 准备头像临时文件
     *
     */
    private void photoZoom() {
        // For user id 42 the file is userHeadImage42.jpg inside sdPath/qywk/image. java.io.File
        // collapses the doubled separator built by joining File.separator with a leading slash.
        imgName = "userHeadImage" + AppPreferenceImplUtil.getUserId();
        File temp=new File(sdPath + File.separator + "/qywk/image/");
        // mkdirs creates any missing parent folders as well as the image folder.
        if (!temp.exists()){
            temp.mkdirs();
        }
        tempFile = new File(sdPath + File.separator + "/qywk/image/"+ imgName + ".jpg");

    }

    /**
     * 保存所选图片到临时文件
     *
     *
     */
    private void saveImg() {
        // Expects photoZoom to have set tempFile and onActivityResult to have set uri. Any earlier
        // file with the same name is deleted so the new image replaces it.
        if (tempFile.exists()) {
            //保存之前先删除上一次
            tempFile.delete();
        }
        try {
            // Decodes the whole image at full size through the content resolver before re-encoding
            // it.
            Bitmap bm = MediaStore.Images.Media.getBitmap(
                    this.getContentResolver(), uri);

            tempFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(tempFile);
            // Written as JPEG at quality 100, the highest the encoder accepts. An IOException only
            // prints its trace, leaving whatever was written so far.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //修改资料

    @Subscriber(tag = UPDATE_SETTING)
    public void onEventSetting(String s) {
        // The event's string is only logged; any event with this tag triggers the same profile
        // refetch, answered in meView.
        LogUtils.i("1111111111111111111111111211---" + s);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        mePresent.meInfo(requestText);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering UPDATE_SETTING events to it.
        EventBus.getDefault().unregister(this);
    }

}

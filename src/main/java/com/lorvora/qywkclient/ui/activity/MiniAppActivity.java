/*
 * Loads an agent's mini-program profile from the server and lets the user edit it and submit it
 * back. The eight string fields (headUrl, name, num, motto, wxNum, codeUrl, tel, address) are the
 * shared state. The profile-load callback fills them, the EventBus subscribers and image-upload
 * callbacks overwrite them, and the submit button and the exit check read them. Text fields are
 * edited on separate screens whose new values arrive through the tagged subscribers at the end of
 * the class, while images are picked from the gallery, uploaded as multipart forms and stored as
 * full URLs. Each server call creates a fresh SettingPresent paired with its own GeneralView
 * callback.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ImageUploadEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsUserInfoEntity;
import com.lorvora.qywkclient.ui.entity.MiniPictureEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.dialog.DialogUtil;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 制作小程序界面
 */
public class MiniAppActivity extends BaseActivity {
    private UITitleBar titleBar;
    private RelativeLayout rlHead,rlName,rlNum,rlMotto,rlWxNum,rlErcode,rlCode,rlTel,rlAddress,rlDes;
    private ImageView ivHead,ivErcode;
    private TextView tvName,tvNum,tvWxNum,tvTel,tvAddress,tvMotto;
    public static final String UPDATE_AGENTS_NAME = "update_agents_name";
    public static final String UPDATE_AGENTS_NUM = "update_agents_num";
    public static final String UPDATE_AGENTS_MOTTO = "update_agents_motto";
    public static final String UPDATE_AGENTS_WXNUM = "update_agents_wxnum";
    public static final String UPDATE_AGENTS_TEL = "update_agents_tel";
    public static final String UPDATE_AGENTS_ADDRESS = "update_agents_address";

    /**
     * Current gallery selection for the head image; it is cleared before the picker opens and
     * replaced by the picker result under request code 101.
     */
    private List<LocalMedia> headSelectList = new ArrayList<>();
    /**
     * Same role as headSelectList, but for the QR code image under request code 202.
     */
    private List<LocalMedia> codeSelectList = new ArrayList<>();
    /**
     * Uploaded image parts are sent as generic binary data, not as a specific image type.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");

    private Button btnSure;
    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default; the
     * value is used for the initial profile request and passed on to the description screen.
     */
    private String agentIdIntent ="";//通过Intent传入的agentId
    /**
     * id and agentId come from the loaded profile, not from the Intent, and stay null until that
     * load succeeds; the other fields start empty so both completeness checks count an unfilled
     * value as missing.
     */
    private String id,agentId,headUrl = "",name = "",num = "",motto = "",wxNum = "",codeUrl = "",tel = "",address = "";
    /**
     * Each presenter below is rebuilt on every request with the callback object for that request.
     */
    private SettingPresent miniAppUserPresent;
    private SettingPresent updateUserPresent;
    private SettingPresent imgPresent;
    private SettingPresent picPresent;
    private SettingPresent codePresent;
    private MultipartBody.Builder imgBuilder;
    private MultipartBody.Builder codeBuilder;
    private File imgFile;
    private File codeFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initTitle and the view lookup in ininView can find their
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_app);
        Intent intent = getIntent();
        // Later requests (submit and picture) use the server's agentId, not this one.
        agentIdIntent = intent.getStringExtra("agentId");
        titleBar = initTitle("制作小程序");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // The title-bar back arrow goes through the same exit check as the hardware back key.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOut();
            }
        });
        // Registration is paired with the unregister in onDestroy; the subscribers below only
        // receive edits while this screen is registered.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Consumes the back key after handing the decision to isOut; other keys return false so
        // they are not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isOut();
            return true;
        }
        return false;
    }

    private void isOut() {
        // The test is only that every field is non-empty, not that edits were submitted; for
        // example, a fully loaded profile with a newly edited name exits without a prompt.
        if (TextUtils.isEmpty(headUrl) || TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(motto) || TextUtils.isEmpty(wxNum) || TextUtils.isEmpty(codeUrl) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)){
            DialogUtil.showDialog(MiniAppActivity.this, "制作小程序信息暂未提交，确认退出吗？", new OnBtnRightClickL() {
                @Override
                public void onBtnRightClick() {
                    // Finishing happens only when the dialog's right button is pressed; otherwise
                    // the user stays on this screen.
                    AppBaseActivity.finishActivity(MiniAppActivity.this);
                }
            });
        } else {
            finishActivity(MiniAppActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void ininView(){
        // The strings match this class's view field names one for one; click() dereferences those
        // fields, so it has to run after this lookup.
        UIIocView.findView(MiniAppActivity.this,"ivHead","tvName","tvNum","tvWxNum","ivErcode","tvTel","tvAddress","tvMotto","rlHead","rlName",
            "rlNum","rlMotto","rlWxNum","rlErcode","rlTel","rlAddress","rlDes","btnSure","rlCode");
        // The profile request starts before the listeners are attached, but its result fills the
        // views asynchronously through userView.
        initUserInfo();
        click();
    }

    private void click(){
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same quick-repeat guard opens every listener here, so a second tap in quick
                // succession is ignored.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Because this list is passed to selectionMedia, clearing it makes the picker open
                // with nothing preselected.
                headSelectList.clear();
                PictureSelector.create(MiniAppActivity.this).openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)//主题样式(不设置为默认样式)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(2)// 多选 or 单选
                        .previewImage(false)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true)// 是否压缩
                        .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)//是否可预览图片 保存按钮
                        .isGif(false)//是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(headSelectList)// 是否传入已选图片
                        .recordVideoSecond(10)//录制视频秒数
                        .forResult(101);//结果回调onActivityResult code
            }
        });
        rlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // No result is awaited here; the new name comes back only through the
                // UPDATE_AGENTS_NAME subscriber.
                Intent intent = new Intent(MiniAppActivity.this, AgentsNameActivity.class);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });
        rlNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(MiniAppActivity.this, AgentsNumActivity.class);
                intent.putExtra("num",num);
                startActivity(intent);
            }
        });
        rlMotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(MiniAppActivity.this, AgentsMottoActivity.class);
                intent.putExtra("motto",motto);
                startActivity(intent);
            }
        });
        rlWxNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(MiniAppActivity.this, AgentsWxNumActivity.class);
                intent.putExtra("wxNum",wxNum);
                startActivity(intent);
            }
        });
        rlErcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Cleared for the same reason as headSelectList; request code 202 routes the
                // result to the QR upload.
                codeSelectList.clear();
                PictureSelector.create(MiniAppActivity.this).openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)//主题样式(不设置为默认样式)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(2)// 多选 or 单选
                        .previewImage(false)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true)// 是否压缩
                        .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)//是否可预览图片 保存按钮
                        .isGif(false)//是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(codeSelectList)// 是否传入已選图片
                        .recordVideoSecond(10)//录制视频秒数
                        .forResult(202);//结果回调onActivityResult code
            }
        });
        rlTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(MiniAppActivity.this, AgentsTelActivity.class);
                intent.putExtra("tel",tel);
                startActivity(intent);
            }
        });
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(MiniAppActivity.this, AgentsAddressActivity.class);
                intent.putExtra("address",address);
                startActivity(intent);
            }
        });
        rlDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The description is not held in any field here and is not part of either
                // completeness check; that screen only receives the Intent agentId.
                Intent intent = new Intent(MiniAppActivity.this, AgentsDesActivity.class);
                intent.putExtra("agentIdIntent",agentIdIntent);
                startActivity(intent);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Checks the fields in a fixed order and shows a toast for the first empty one;
                // for example, if name and tel are both empty, only the name prompt appears. The
                // profile is submitted only when all eight are non-empty.
                if (TextUtils.isEmpty(headUrl)){
                    ToastView.getInstance().show("请上传头像",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(name)){
                    ToastView.getInstance().show("请填写代理商姓名",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(num)){
                    ToastView.getInstance().show("请填写代理授权号",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(motto)){
                    ToastView.getInstance().show("请填写个性签名",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(wxNum)){
                    ToastView.getInstance().show("请填写微信号",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(codeUrl)){
                    ToastView.getInstance().show("请上传二维码",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(tel)){
                    ToastView.getInstance().show("请填写手机号",MiniAppActivity.this);
                } else if (TextUtils.isEmpty(address)){
                    ToastView.getInstance().show("请填写地址",MiniAppActivity.this);
                } else {
                    updateMini();
                }
            }
        });
        rlCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Requests a generated picture for the loaded agent; the result is shown in
                // another screen by picView.
                miniPicture();
            }
        });
    }
    private void miniPicture() {
        // Sends the server's agentId, which is still null if the profile load has not succeeded.
        picPresent = new SettingPresent(this, picView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("agentId", agentId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        picPresent.miniPicture(requestText);
    }
    GeneralView picView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onMiniPicSuccess(MiniPictureEntity data) {
            super.onMiniPicSuccess(data);
            Intent intent = new Intent(MiniAppActivity.this, MiniPictureActivity.class);
            intent.putExtra("minipic",data.getCodeImg());
            startActivity(intent);
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MiniAppActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MiniAppActivity.this, LoginActivity.class);
        }
    };
    private void updateMini() {
        // Sends the whole profile in one request, even if only one field changed.
        updateUserPresent = new SettingPresent(this, updateUserView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        // Both userId and qywkUserId carry the same stored user id.
        mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("id", id);
        mDataMap.put("agentId", agentId);
        mDataMap.put("realname", name);
        mDataMap.put("address", address);
        mDataMap.put("num", num);
        mDataMap.put("weixinNum", wxNum);
        mDataMap.put("phoneNum", tel);
        mDataMap.put("motto", motto);
        // Both image fields are full URLs: either the values loaded from the server or the
        // domain-plus-path built after an upload.
        mDataMap.put("ercode", codeUrl);
        mDataMap.put("headImage", headUrl);
        String requestText = JSON.toJSONString(mDataMap);
        updateUserPresent.miniAppsUpdateInfo(requestText);
    }
    GeneralView updateUserView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(MiniAppActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MiniAppActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MiniAppActivity.this, LoginActivity.class);
        }
    };
    private void initUserInfo() {
        miniAppUserPresent = new SettingPresent(this, userView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The Intent agentId selects which profile to load; the response's own agentId replaces it
        // for later calls.
        mDataMap.put("agentId", agentIdIntent);
        String requestText = JSON.toJSONString(mDataMap);
        miniAppUserPresent.miniAppsUserInfo(requestText);
    }
    GeneralView userView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MiniAppActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MiniAppActivity.this, LoginActivity.class);
        }
        @Override
        public void onMiniAppUserInfoSuccess(MiniAppsUserInfoEntity data) {
            super.onMiniAppUserInfoSuccess(data);
            // These two ids are stored only for updateMini and miniPicture.
            agentId = data.getAgentId();
            id = data.getId();
            // Center-crops and falls back to a built-in image when loading fails; the QR load
            // further down reuses these same options.
            RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.yybc_b);
            headUrl = data.getHeadImage();
            // A custom target is used so that the head image is drawn circular instead of being
            // set as a plain bitmap.
            Glide.with(MiniAppActivity.this)
                .asBitmap()
                .load(data.getHeadImage())
                .apply(options)
                .into(new BitmapImageViewTarget(ivHead){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivHead.setImageDrawable(circularBitmapDrawable);
                    }
                });

            name = data.getRealname();
            tvName.setText(data.getRealname());
            num = data.getNum();
            tvNum.setText(data.getNum());
            motto = data.getMotto();
            tvMotto.setText(data.getMotto());
            wxNum = data.getWeixinNum();
            tvWxNum.setText(data.getWeixinNum());
            codeUrl = data.getErcode();
            // The QR code is loaded as a plain rectangular bitmap with the same crop and fallback.
            Glide.with(MiniAppActivity.this).asBitmap().load(data.getErcode()).apply(options).into(ivErcode);
            tel = data.getPhoneNum();
            tvTel.setText(data.getPhoneNum());
            address = data.getAddress();
            tvAddress.setText(data.getAddress());
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on the result code, so a cancelled pick does nothing; the inner
        // switch then routes by request code, and any other code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode){
                    case 101:
                        // The picker is limited to one image, so the first entry is the chosen
                        // one.
                        headSelectList = PictureSelector.obtainMultipleResult(data);
                        LogUtils.i("headimg---"+ headSelectList.get(0).getCompressPath());
                        updateImg();
                        break;
                    case 202:
                        codeSelectList = PictureSelector.obtainMultipleResult(data);
                        updateCodeImg();
                        break;
                }
                break;
        }
    }

    private void updateCodeImg() {
        codePresent = new SettingPresent(this, updateCodeImgView);
        // Builds a multipart form with the file under "img" and an upload token under "token".
        codeBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The compressed path is read because the picker runs with compression enabled.
        codeFile = new File(codeSelectList.get(0).getCompressPath());
        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, codeFile);
        // The file name is the text after the last slash; for example, ".../Pictures/abc.jpg"
        // gives "abc.jpg".
        String sub = codeSelectList.get(0).getCompressPath().substring(codeSelectList.get(0).getCompressPath().lastIndexOf("/") + 1);
        codeBuilder.addFormDataPart("img", sub, fileBody);
        codeBuilder.addFormDataPart("token", "YOUR_UPLOAD_TOKEN");
        RequestBody body = codeBuilder.build();
        codePresent.updatePic(body);
    }

    GeneralView updateCodeImgView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MiniAppActivity.this, LoginActivity.class);
        }
        @Override
        public void onImageUploadSuccess(ImageUploadEntity data) {
            super.onImageUploadSuccess(data);
            RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.yybc_b);
            codeUrl = data.getImageDomain() + data.getUrl();
            Glide.with(MiniAppActivity.this).asBitmap().load(codeUrl).apply(options).into(ivErcode);
        }
    };

    private void updateImg() {
        // Same upload form as updateCodeImg, but the result goes to headUrl through updateImgView.
        imgPresent = new SettingPresent(this, updateImgView);
        imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        imgFile = new File(headSelectList.get(0).getCompressPath());
        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
        String sub = headSelectList.get(0).getCompressPath().substring(headSelectList.get(0).getCompressPath().lastIndexOf("/") + 1);
        imgBuilder.addFormDataPart("img", sub, fileBody);
        imgBuilder.addFormDataPart("token", "YOUR_UPLOAD_TOKEN");
        RequestBody body = imgBuilder.build();
        imgPresent.updatePic(body);
    }

    GeneralView updateImgView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onImageUploadSuccess(ImageUploadEntity data) {
            super.onImageUploadSuccess(data);
            RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.yybc_b);
            headUrl = data.getImageDomain() + data.getUrl();
            Glide.with(MiniAppActivity.this)
                .asBitmap()
                .load(headUrl)
                .apply(options)
                .into(new BitmapImageViewTarget(ivHead){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivHead.setImageDrawable(circularBitmapDrawable);
                    }
                });
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // This callback and updateCodeImgView show the toast with the application context,
            // unlike the other callbacks.
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MiniAppActivity.this, LoginActivity.class);
        }
    };

    /**
     * Each subscriber updates the label and the field together; the field is what the submit check
     * validates and updateMini sends.
     */
    @Subscriber(tag = UPDATE_AGENTS_NAME)
    public void onEventAgentsName(String name){
        tvName.setText(name);
        this.name = name;
    }

    @Subscriber(tag = UPDATE_AGENTS_NUM)
    public void onEventAgentsNum(String num){
        tvNum.setText(num);
        this.num = num;
    }
    @Subscriber(tag = UPDATE_AGENTS_MOTTO)
    public void onEventAgentsMotto(String motto){
        tvMotto.setText(motto);
        this.motto = motto;
    }
    @Subscriber(tag = UPDATE_AGENTS_WXNUM)
    public void onEventAgentsWxNum(String wxNum){
        tvWxNum.setText(wxNum);
        this.wxNum = wxNum;
    }
    @Subscriber(tag = UPDATE_AGENTS_TEL)
    public void onEventAgentsTel(String tel){
        tvTel.setText(tel);
        this.tel = tel;
    }
    /**
     * Like the other subscribers, it stores the posted text as-is; an empty string empties the
     * field, which blocks submit and brings back the exit dialog.
     */
    @Subscriber(tag = UPDATE_AGENTS_ADDRESS)
    public void onEventAgentsAddress(String address){
        tvAddress.setText(address);
        this.address = address;
    }

}

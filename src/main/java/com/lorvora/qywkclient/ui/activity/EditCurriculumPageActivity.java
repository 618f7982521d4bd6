/*
 * Lets the user replace a course's page background and saves it in two server steps. On start it
 * reads the course passed under the "curriculum" extra. It shows either a default drawable or the
 * course's head image, which it downloads on an IO thread and applies on the main thread. Tapping
 * the page button opens a single-image picker with request code 188, and only a picture of exactly
 * 840×480 is shown and uploaded as a multipart form through MaterialPresent. When that upload
 * succeeds, the returned image path is sent as headImage through CollegePresent.updateCurriculum.
 * A login failure in either step clears the login and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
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
import com.lorvora.qywkclient.ui.entity.CurriculumInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe：编辑课程首页
 */
public class EditCurriculumPageActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shows one of three backgrounds: the default drawable, the downloaded head image, or a newly
     * picked picture.
     */
    private LinearLayout llBackground;
    private Button btnPage;
    private Button btnCancel;

    /**
     * Both presenters are built in initView with the callback objects declared as fields at the
     * bottom; field initializers run at construction, so those callbacks already exist by then.
     */
    private CollegePresent updatePresent;
    private MaterialPresent uploadImgPresent;
    /**
     * Passed back to the picker as the current selection, replaced by each result, and cleared
     * when a picture is rejected so it is not offered again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CurriculumInfoEntity curriculumInfo;
    /**
     * Written on the IO thread and read in onNext on the main thread; the Rx stream carries only
     * an empty string, and the bitmap travels through this field.
     */
    private Bitmap imgMap;
    /**
     * Kept so onDestroy can unsubscribe from the background load.
     */
    private Subscription backgroundSubscription;

    /**
     * Rebuilt for each accepted picture.
     */
    private MultipartBody.Builder imgBuilder;
    private File imgFile;
    // 二进制流
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_curriculum_page);
        ExitApplication.getInstance().addActivity(this);
        // initView dereferences this entity straight away, so the extra must be present.
        curriculumInfo = (CurriculumInfoEntity) getIntent().getSerializableExtra("curriculum");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribing, the observer no longer receives results, so it does not set a
        // background on a destroyed activity.
        if (backgroundSubscription != null) {
            backgroundSubscription.unsubscribe();
        }
    }

    private void initView() {
        uploadImgPresent = new MaterialPresent(this, uploadImgView);
        updatePresent = new CollegePresent(this, updateView);

        // The strings are the names of the view fields declared above.
        UIIocView.findView(this, "llBackground", "btnPage", "btnCancel");
        btnPage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
       // 图片加载
        RequestOptions options = new RequestOptions();
        options.centerCrop();       //图片进行裁剪适应屏幕，保持图片比例

        // A null head image uses the default drawable at once. Any other value is loaded, and a
        // failed load also falls back to the default in onError.
        if(curriculumInfo.getHeadImage()==null)
        {
            llBackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
        }
        else {
            backgroundSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // Glide's get() blocks until the bitmap is ready, which is why this runs
                        // on Schedulers.io. The URL is the stored image domain followed by the
                        // course's relative path, and the image is center-cropped to 750×1400.
                        imgMap = Glide.with(EditCurriculumPageActivity.this)
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain()+curriculumInfo.getHeadImage())
                                .apply(options)
                                .into(750, 1400).get();
                        subscriber.onNext("");
                    } catch (Exception e) {
                        // Any load or decode exception ends here and is shown on the main thread
                        // through onError.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        // Left empty: this source never calls onCompleted, and the background is
                        // set in onNext.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            llBackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
                        }

                        @Override
                        public void onNext(String filePath) {
                            llBackground.setBackground(new BitmapDrawable(imgMap));
                        }
                    });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPage:              //页面背景
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    // The picker allows exactly one image with a camera button. Its result comes
                    // back to onActivityResult under the same request code 188.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)//主题样式设置
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .selectionMode(2)
                            .previewImage(false)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .compressGrade(3)
                            .isCamera(true)// 是否显示拍照按钮
                            .compress(false)// 是否压缩
                            .compressMode(1)// 系统自带(1) or 鲁班压缩(2)
                            .glideOverride(840, 480)// glide 加载, 输出宽.高
                            .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张下一张) true or false
                            .isGif(false)
                            .openClickSound(false)// 是否开启点击声音 true or false
                            .selectionMedia(selectList)// 是否传入已选图片
                            .recordVideoSecond(10)
                            .forResult(188);
                }
                break;
            case R.id.btnCancel:            //取消
                if(!NoDoubleClickUtil.isDoubleClick()) {
                    finishActivity(this);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // decodeFile returns null for a file that cannot be decoded, and the check
                    // below rejects that case. Reading index 0 relies on the picker's minimum of
                    // one selection.
                    Bitmap bitmap =BitmapFactory.decodeFile(selectList.get(0).getPath());
                    // Only an exact size passes. For example, 1680×960 has the same ratio but is
                    // still rejected.
                    if(bitmap!=null&&bitmap.getWidth()==840&&bitmap.getHeight()==480)
                    {
                        llBackground.setBackground(new BitmapDrawable(bitmap));
                        // The form has a file part named "background" plus the user id (user "12"
                        // gives "background12"), followed by userId and tokenId text fields.
                        imgBuilder =new MultipartBody.Builder().setType(MultipartBody.FORM);
                        imgFile = new File(selectList.get(0).getPath());
                        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
                        // Takes the text after the last slash, so "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg".
                        String imageName = selectList.get(0).getPath().substring(selectList.get(0).getPath().lastIndexOf("/") + 1);
                        imgBuilder.addFormDataPart("background"+ AppPreferenceImplUtil.getUserId(), imageName, fileBody);
                        imgBuilder.addFormDataPart("userId",AppPreferenceImplUtil.getUserId()).addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                        RequestBody body = imgBuilder.build();
                        uploadImgPresent.uploadImg(body,true);
                    }
                    else{
                        selectList.clear();
                        ToastView.getInstance().show("请上传840*480尺寸的图片",EditCurriculumPageActivity.this);
                    }

                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Handles the upload result. Success starts the second step, the course update.
     */
    MaterialView uploadImgView = new MaterialView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Trims the returned data and strips every '#', so " #/img/a.jpg# " becomes
            // "/img/a.jpg".
            String img=data.getData().toString().trim().replace("#", "");
            Map<String,String> mDataMap = new HashMap<>();
            mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            // The update payload is userId, tokenId, the course id and the new headImage,
            // serialized to JSON by fastjson.
            mDataMap.put("id", curriculumInfo.getId());
            mDataMap.put("headImage",img);
            String requestText = JSON.toJSONString(mDataMap);
            updatePresent.updateCurriculum(requestText);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            // Login data is cleared before the login screen is opened.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumPageActivity.this,LoginActivity.class);
        }
    };
    /**
     * Handles the course update. Unlike the pay-setting screen, success only shows a toast and the
     * activity stays open.
     */
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity responseEntity) {
            super.onSuccess(responseEntity);
            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditCurriculumPageActivity.this,LoginActivity.class);
        }
    };
}

/*
 * Lets the user change a live room's background image. On creation the current background is
 * loaded with Glide on an IO thread and set on the layout, with a bundled drawable as fallback.
 * Change opens a picker for one image, which is accepted only at exactly 840 by 480 pixels, then
 * uploaded as a multipart form through MaterialPresent. The upload's reply gives the image path,
 * which is sent with the user, token and live id to CollegePresent.updateRoom. Login failure from
 * either request clears the login and opens the login screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomBackgroundActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llbackground;
    private Button btnChange;
    private Button btnCancel;
    /**
     * Passed to the picker as the current selection, replaced by the picker's result, and cleared
     * again when the chosen image has the wrong size.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Content type for the uploaded file part.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
    private File imgFile;
    private MultipartBody.Builder imgBuilder;
    private MaterialPresent uploadImgPresent;
    private CollegePresent updateRoomPresent;
    /**
     * Carries the loaded bitmap from the IO thread to onNext, since the stream itself emits only
     * an empty string.
     */
    private Bitmap imgMap;
    /**
     * Kept so onDestroy can unsubscribe and stop the load from touching views after the activity
     * is gone.
     */
    private Subscription backgroundSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_background);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundSubscription != null) {
            backgroundSubscription.unsubscribe();
        }
    }

    private void initView() {
        // The view callbacks are instance field initializers, which run at construction, so they
        // already exist when onCreate reaches this line.
        uploadImgPresent = new MaterialPresent(this, uploadImgView);
        updateRoomPresent = new CollegePresent(this, updateView);
        llbackground = (LinearLayout) findViewById(R.id.llbackground);
        btnChange = (Button) findViewById(R.id.btnChange);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnChange.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Glide's get() blocks until the bitmap is ready, so the load runs on the IO scheduler and
        // the result is delivered on the main thread.
        backgroundSubscription = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // The URL is the image domain followed by the stored background path,
                            // centre-cropped to 840 by 480, the same size uploads must have.
                            imgMap = Glide.with(LiveRoomBackgroundActivity.this)
                                    .asBitmap()
                                    .load(AppPreferenceImplUtil.getImagedomain()+AppPreferenceImplUtil.getLiveBackImage())
                                    .apply(options)
                                    .into(840, 480).get();
                            subscriber.onNext("");
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any load failure, such as a bad URL or a network error, shows the
                        // bundled drawable instead.
                        llbackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
                    }

                    @Override
                    public void onNext(String s) {
                        llbackground.setBackground(new BitmapDrawable(imgMap));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finishActivity(LiveRoomBackgroundActivity.this);
                break;
            case R.id.btnChange:
                // Opens an images-only gallery with the camera allowed and no compression, where
                // min and max of one force a single choice; 188 is the request code matched in
                // onActivityResult.
                PictureSelector.create(LiveRoomBackgroundActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(2)
                        .previewImage(false)
                        .previewVideo(false)
                        .compressGrade(3)
                        .isCamera(true)
                        .compress(false)
                        .compressMode(1)
                        .glideOverride(840, 480)
                        .previewEggs(true)
                        .isGif(false)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .recordVideoSecond(10)
                        .forResult(188);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);

                    Resources res = this.getResources();
                    // Decodes the whole file just to check its pixel size; a file that can't be
                    // decoded gives null and is rejected below.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getPath());
                    if (bitmap != null) LogUtils.i("gw---" + bitmap.getWidth() + "----" + bitmap.getHeight());
                    // Only an exact match passes: 1680 by 960 has the same ratio but is still
                    // refused.
                    if (bitmap != null && bitmap.getWidth() == 840 && bitmap.getHeight() == 480) {
                        llbackground.setBackground(new BitmapDrawable(bitmap));
                        imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        imgFile = new File(selectList.get(0).getPath());
                        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);

                        // The upload file name is the part after the last '/', e.g.
                        // ".../DCIM/a.jpg" gives "a.jpg".
                        String sub = selectList.get(0).getPath().substring(selectList.get(0).getPath().lastIndexOf("/") + 1);
                        // The file part's name carries the user id, e.g. id "42" gives
                        // "background42".
                        imgBuilder.addFormDataPart("background"+AppPreferenceImplUtil.getUserId(), sub, fileBody);
                        imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                                .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                        RequestBody body = imgBuilder.build();
                        uploadImgPresent.uploadImg(body, true);
                    } else {
                        selectList.clear();
                        ToastView.getInstance().show("请上传840*480尺寸的图片", LiveRoomBackgroundActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Removes surrounding whitespace and every '#' from the returned data, e.g. "
            // #img/a.jpg" becomes "img/a.jpg".
            String img = data.getData().toString().trim().replace("#", "");

            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("id", AppPreferenceImplUtil.getLiveId());
            mDataMap.put("backImage", img);

            // fastjson turns the map into one JSON object with the four keys; HashMap gives no
            // fixed key order.
            String requestText = JSON.toJSONString(mDataMap);
            updateRoomPresent.updateRoom(requestText);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(LiveRoomBackgroundActivity.this, LoginActivity.class);
        }
    };

    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Shown only after the room update succeeds; the new background is already on screen
            // from the pick.
            ToastView.getInstance().show("修改成功", LiveRoomBackgroundActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // Same handling as an upload login failure: clear the login and open the login screen.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(LiveRoomBackgroundActivity.this, LoginActivity.class);
        }
    };
}

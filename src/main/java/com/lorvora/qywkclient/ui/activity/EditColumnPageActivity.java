/*
 * Replaces a column's header image. On open, Glide loads the current image on an IO thread and
 * shows it as the layout background, or a bundled drawable if there is no image or loading fails.
 * The picker (request code 188) accepts only an exact 840×480 image. An accepted image is shown at
 * once and uploaded as multipart form data through MaterialPresent. Only a successful upload leads
 * on to CollegePresent.updateColumn with the returned path as headImage. The update's success
 * shows a toast but leaves this screen open.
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
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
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

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditColumnPageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBackground;
    private Button btnPage, btnCancel;
    private ColumnDetailsEntity columnData;

    /**
     * Passed back to the picker as the preselection, replaced by each result, and cleared when a
     * pick is rejected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Written on the IO thread before onNext is emitted, and read in onNext on the main thread, so
     * it is already set when the background is applied.
     */
    private Bitmap imgMap;
    /**
     * Kept so onDestroy can unsubscribe; after that, a load still in progress no longer reaches
     * llBackground.
     */
    private Subscription backgroundSubscription;
    private File imgFile;
    /**
     * A new builder is made for every accepted pick, so parts from an earlier selection never
     * reach a later upload.
     */
    private MultipartBody.Builder imgBuilder;
    /**
     * Every uploaded image is sent with this generic binary content type, whatever its file
     * format.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
    private MaterialPresent uploadImgPresent;
    /**
     * The upload's success is the only route into updatePresent.updateColumn, so the column
     * changes only after the server has accepted the file.
     */
    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Every '#' is removed and the ends are trimmed. For example, a returned " img/a.png#
            // " becomes "img/a.png", and that value is stored as headImage.
            String img = data.getData().toString().trim().replace("#", "");
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("id", columnData.getId());
            mDataMap.put("headImage", img);
            String requestText = JSON.toJSONString(mDataMap);
            updatePresent.updateColumn(requestText);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditColumnPageActivity.this, LoginActivity.class);
        }
    };

    private CollegePresent updatePresent;
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Unlike the other editing screens, a successful update does not finish this activity;
            // it only shows the toast.
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EditColumnPageActivity.this, LoginActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_column_page);
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);

        columnData = (ColumnDetailsEntity) getIntent().getSerializableExtra("columnData");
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
        uploadImgPresent = new MaterialPresent(this, uploadImgView);
        updatePresent = new CollegePresent(this, updateView);
        UIIocView.findView(this, "llBackground", "btnPage", "btnCancel");
        btnPage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // centerCrop is applied to the Glide load below, so the fetched bitmap is cropped to fill
        // the 750×1400 target.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Only null falls back to the bundled drawable here; any other value goes to the network
        // load.
        if (columnData.getHeadImage() == null) {
            llBackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
        } else {
            backgroundSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // into(750, 1400).get() blocks until the bitmap arrives, which is why it
                        // runs on Schedulers.io and the result is delivered on the main thread.
                        imgMap = Glide.with(EditColumnPageActivity.this)
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + columnData.getHeadImage())
                                .apply(options)
                                .into(750, 1400).get();
                        // The emitted string carries nothing; it only signals that imgMap is ready
                        // to use.
                        subscriber.onNext("");
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failed load shows the bundled default background instead.
                        @Override
                        public void onError(Throwable e) {
                            llBackground.setBackground(getResources().getDrawable(R.drawable.yyxy));
                        }

                        @Override
                        public void onNext(String s) {
                            // Runs on the main thread because of observeOn, which is where view
                            // changes must happen.
                            llBackground.setBackground(new BitmapDrawable(imgMap));
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPage:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // forResult(188) must match the case in onActivityResult, or the picked image
                    // is never handled.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .selectionMode(2)// 多选 or 单选
                            .previewImage(false)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .compressGrade(3)
                            .isCamera(true)// 是否显示拍照按钮
                            .compress(false)// 是否压缩
                            .compressMode(1)// 压缩模式
                            .glideOverride(840, 480)// glide 加载尺寸
                            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .isGif(false)// 是否显示gif图片
                            .openClickSound(false)// 是否开启点击声音
                            .selectionMedia(selectList)// 是否传入已选图片
                            .recordVideoSecond(10)//视频秒数录制
                            .forResult(188);//结果回调onActivityResult code
                }
                break;
            case R.id.btnCancel:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Leaves without uploading; any background already shown from a pick is not
                    // saved.
                    finishActivity(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current background and selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // decodeFile returns null for a file it cannot decode, and that case falls
                    // into the rejection branch below.
                    Bitmap bm = BitmapFactory.decodeFile(selectList.get(0).getPath());
                    // The size must match exactly: 841×480 or 1680×960 is rejected just as 800×400
                    // is.
                    if (bm != null && bm.getWidth() == 840 && bm.getHeight() == 480) {
                        llBackground.setBackground(new BitmapDrawable(bm));
                        imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        imgFile = new File(selectList.get(0).getPath());
                        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
                        // Takes the text after the last '/' as the upload file name, so
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path with no '/' has lastIndexOf
                        // -1 and keeps the whole path.
                        String sub = selectList.get(0).getPath().substring(selectList.get(0).getPath().lastIndexOf("/") + 1);
                        // The file part's field name is "background" followed by the user id, so
                        // it changes from user to user.
                        imgBuilder.addFormDataPart("background" + AppPreferenceImplUtil.getUserId(), sub, fileBody);
                        imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId()).addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                        RequestBody body = imgBuilder.build();
                        uploadImgPresent.uploadImg(body, true);
                    } else {
                        // Clearing the list means the next picker opens with nothing preselected.
                        selectList.clear();
                        ToastView.getInstance().show("请上传840*480尺寸的图片", this);
                    }
                    break;
            }
        }
    }
}

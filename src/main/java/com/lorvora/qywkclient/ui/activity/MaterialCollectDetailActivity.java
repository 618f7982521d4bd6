/*
 * Shows one collected material: it requests the detail by id, fills a text view, a date view and a
 * nine-grid of images, and offers three actions that run only for members. When the detail
 * arrives, it is kept in mData and sourceFile. The Share and Edit folders are then emptied, and
 * every picture is downloaded in the background to Share as 0.png, 1.png and so on, which the
 * share action later attaches by index. Batch download fetches each picture again, may stamp it
 * with an image or text mark according to stored preferences, and saves it to the Material folder.
 * The mail action asks for an address and requests the source file; on success it may send a
 * second request with the stored email. Each of the four presenters has its own MaterialView
 * callback, so results from different requests are handled apart.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppInputCheckUtil;
import com.dev.app.view.UITitleBar;
import com.facebook.stetho.common.LogUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.NineGridViewClickAdapter;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.MailDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.ImageWatermarkAlphaUtil;
import com.lorvora.qywkclient.util.ImageWatermarkUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to clicks itself for the share, batch download and mail rows; the edit label has its own
 * listener.
 */
public class MaterialCollectDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * EventBus tag for onEventMaterial. Posting a material id under this tag loads that material's
     * detail into this screen.
     */
    public final static String MATERIAL_DETAIL = "material_detail";
    /**
     * Presenter for the detail request; its results go to mMaterialView.
     */
    private MaterialPresent mMaterialPresent;
    /**
     * Sends the follow-up source-file request with the stored email; its results go to
     * fileLocalView.
     */
    private MaterialPresent fileLocalPresent;
    /**
     * Records a forward after the share chooser opens; its results go to addTranspondView.
     */
    private MaterialPresent addTranspondPresent;
    /**
     * Sends the source-file request with the address typed in the mail dialog; its results go to
     * fileView.
     */
    private MaterialPresent filePresent;
    private UITitleBar titleBar;
    private String mId;
    private TextView tv_list_content;
    private TextView tv_times;
    /**
     * Holds the last detail received, and stays null until the first one arrives. The edit and
     * share actions check it for null before use.
     */
    private MaterialDetailEntity mData;
    private LinearLayout ll_zf;
    private LinearLayout ll_plxz;
    private LinearLayout ll_fsyj;
    private NineGridView nv_list_image;
    /**
     * Written by downloadImage on the io thread for each picture and passed to savePhoto. It is
     * reassigned only when the stored location is "0" to "3".
     */
    private Bitmap watermarkBitmap;
    private Bitmap mWaterXYMap;
    private TextView tv_edit;
    /**
     * Set by the mail dialog before the source-file request. fileView reads it to choose between
     * showing the success toast and sending a second request.
     */
    private boolean isLoacl=false;
    /**
     * Source file name from the detail. The mail action stays blocked while it is null or empty.
     */
    private String sourceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_collect_detail);
        // Registered as a sticky subscriber so onEventMaterial can receive a material id.
        // onDestroy removes the registration.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("收藏素材详情");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        mId = getIntent().getStringExtra("MaterialId");
        nv_list_image = (NineGridView) findViewById(R.id.nv_list_image);
        tv_list_content = (TextView) findViewById(R.id.tv_list_content);
        tv_times = (TextView) findViewById(R.id.tv_times);
        ll_plxz = (LinearLayout) findViewById(R.id.ll_plxz);
        ll_zf = (LinearLayout) findViewById(R.id.ll_zf);
        ll_zf.setOnClickListener(this);
        ll_plxz.setOnClickListener(this);
        ll_fsyj = (LinearLayout) findViewById(R.id.ll_fsyj);
        ll_fsyj.setOnClickListener(this);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        // Editing opens only after a detail has loaded. Only the details result is copied into a
        // fresh entity, so the next screen gets just that part of the response.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }
                Intent intent = new Intent(MaterialCollectDetailActivity.this, MaterialEditingCollectNowActivity.class);
                MaterialDetailEntity materialDetail = new MaterialDetailEntity();
                materialDetail.setGetDetailsResult(mData.getGetDetailsResult());
                intent.putExtra("materialDetail", materialDetail);
                startActivity(intent);
            }
        });
        // The four view callbacks are instance fields, initialised before onCreate runs, so each
        // presenter gets a non-null view here.
        mMaterialPresent = new MaterialPresent(this, mMaterialView);
        fileLocalPresent = new MaterialPresent(this, fileLocalView);
        addTranspondPresent = new MaterialPresent(this, addTranspondView);
        filePresent = new MaterialPresent(this, fileView);
        if (!TextUtils.isEmpty(mId)) {
            initData();
        }
    }

    /**
     * Builds the detail request as JSON. The stored user id fills both "userId" and "qywkUserId",
     * and the material id is read from the intent again, which gives the same value as mId.
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", getIntent().getStringExtra("MaterialId"));
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.detailCollectMaterial(requestText, true);
    }

    /**
     * Callback for the detail request. A success fills the screen and starts the background copy
     * of the pictures.
     */
    MaterialView mMaterialView = new MaterialView() {

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialCollectDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialCollectDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onMaterialDetailSuccess(MaterialDetailEntity data) {
            super.onMaterialDetailSuccess(data);
            // sourceFile and mData are set together here, and this is the only place that sets
            // either of them. A non-empty sourceFile therefore means mData is set as well.
            sourceFile = data.getGetDetailsResult().getSourceFile();
            mData = data;
            tv_list_content.setText(data.getGetDetailsResult().getDescription());
            tv_times.setText(data.getGetDetailsResult().getDateFormat());
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // The image domain preference is prefixed to each relative path. The domain D and the
            // path "a.png" give D + "a.png" as both the large and the thumbnail URL.
            for (String imgChildPath : data.getGetDetailsResult().getPictureLoadList()) {
                ImageInfo mImageInfo = new ImageInfo();
                mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                imageInfo.add(mImageInfo);
            }
            nv_list_image.setAdapter(new NineGridViewClickAdapter(MaterialCollectDetailActivity.this, imageInfo));
            // Clears the previous material's files first. Without this, if the last material had 5
            // pictures and this one has 3, then 3.png and 4.png would stay in Share. Only the
            // folders' contents are removed.
            deleteAllFiles(new File(Environment.getExternalStorageDirectory() + File.separator + "/Qywk/Share/"));
            deleteAllFiles(new File(Environment.getExternalStorageDirectory() + File.separator + "Qywk/Edit/"));
            // Must run after mData is assigned above, because the background task reads the
            // picture list from mData.
            downloadPic();
        }
    };

    @Subscriber(tag = MATERIAL_DETAIL)
    public void onEventMaterial(String MaterialId) {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", MaterialId);
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.detailCollectMaterial(requestText, true);
    }

    /**
     * Callback for the forward record. A success or an error gets only the base class handling,
     * with no message to the user.
     */
    MaterialView addTranspondView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialCollectDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialCollectDetailActivity.this, LoginActivity.class);
        }
    };


    /**
     * Callback for the follow-up request that uses the stored email. Its success shows the same
     * mail toast as fileView.
     */
    MaterialView fileLocalView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            ToastView.getInstance().show("素材源文件已发送至邮箱，请注意查收！", MaterialCollectDetailActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialCollectDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialCollectDetailActivity.this, LoginActivity.class);
        }
    };
    MaterialView fileView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // isLoacl is true when the typed address equals the stored email, or when no email is
            // stored. Then one request is enough. Otherwise a second request goes out with the
            // stored email, not the typed one.
            if (isLoacl) {
                ToastView.getInstance().show("素材源文件已发送至邮箱，请注意查收！", MaterialCollectDetailActivity.this);
            } else {
                Map<String, String> mMap = new HashMap<String, String>();
                mMap.put("userId", AppPreferenceImplUtil.getUserId());
                mMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                // Appending "" turns the material id into a string, whatever type the getter
                // returns.
                mMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
                mMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                mMap.put("email", AppPreferenceImplUtil.getEmail());
                mMap.put("sourcefile", sourceFile);
                String request = JSON.toJSONString(mMap);
                fileLocalPresent.getLocalSourceFile(request);
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialCollectDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialCollectDetailActivity.this, LoginActivity.class);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the sticky registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Each of the three actions first needs the stored vip flag to equal "1"; any other value,
        // including null, shows a toast instead.
        switch (v.getId()) {
            case R.id.ll_zf:
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    // Stops a share before any detail has loaded, since the picture count and
                    // description come from mData.
                    if (mData == null) {
                        break;
                    }
                    ArrayList<Uri> uriList = new ArrayList<>();
                    // The Uris point at the files downloadPic writes to Share, one for each
                    // picture. With 3 pictures they are 0.png, 1.png and 2.png, so the share
                    // relies on that download having finished.
                    String path = Environment.getExternalStorageDirectory() + File.separator + "/Qywk/Share/";
                    for (int i = 0; i < mData.getGetDetailsResult().getPictureLoadList().size(); i++) {

                        uriList.add(Uri.fromFile(new File(path + i + ".png")));
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    // setPackage limits the intent to one app, so the chooser lists only that
                    // app's targets.
                    shareIntent.setPackage("com.tencent.mm");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                    // Carries the description as text beside the images under the "Kdescription"
                    // key.
                    shareIntent.putExtra("Kdescription", mData.getGetDetailsResult().getDescription());
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                    // The forward is recorded as soon as the chooser starts, with phoneType "1".
                    // It is sent whether or not the user finishes the share.
                    Map<String, String> dMap = new HashMap<>();
                    dMap.put("userId", AppPreferenceImplUtil.getUserId());
                    dMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    dMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    dMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    dMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
                    dMap.put("phoneType", "1");
                    String request = JSON.toJSONString(dMap);
                    addTranspondPresent.addTranspond(request);
                } else {
                    ToastView.getInstance().show("您还不是会员，无法转发分享", MaterialCollectDetailActivity.this);
                }
                break;
            case R.id.ll_plxz:
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    // The picture loading and saving run in the background inside downloadImage.
                    downloadImage();
                } else {
                    ToastView.getInstance().show("您还不是会员，无法批量下载", MaterialCollectDetailActivity.this);
                }
                break;
            case R.id.ll_fsyj:
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    // An empty or missing source file name blocks the dialog and shows a toast.
                    if (!TextUtils.isEmpty(sourceFile)) {
                        final MailDialog dialog = new MailDialog(MaterialCollectDetailActivity.this);
                        dialog.setSureOnclickListener(new MailDialog.onSureOnclickListener() {
                            @Override
                            public void onSureClick(String refusReason, EditText ed_m_text) {
                                // The typed address must be non-empty and pass the email check.
                                // Otherwise a toast is shown and the dialog stays open for a new
                                // entry.
                                if (!TextUtils.isEmpty(refusReason)) {
                                    if (AppInputCheckUtil.isEmail(refusReason)) {
                                        if (!TextUtils.isEmpty(AppPreferenceImplUtil.getEmail())) {
                                            if (refusReason.equals(AppPreferenceImplUtil.getEmail())) {
                                                isLoacl = true;
                                            } else {
                                                isLoacl = false;
                                            }
                                        } else {
                                            isLoacl = true;
                                        }
                                        // Saves the typed address in preferences before the
                                        // request is sent.
                                        AppPreferenceImplUtil.setEntermail(refusReason);
                                        Map<String, String> mDataMap = new HashMap<>();
                                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                        // mData is set here, because a non-empty sourceFile is
                                        // only assigned together with mData.
                                        mDataMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
                                        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                        mDataMap.put("email", refusReason);
                                        mDataMap.put("sourcefile", sourceFile);
                                        String requestText = JSON.toJSONString(mDataMap);
                                        filePresent.getSourceFile(requestText);
                                        // The dialog closes only after a request has gone out; bad
                                        // input leaves it open.
                                        dialog.dismiss();
                                    } else {
                                        ToastView.getInstance().show("请输入正确的邮箱", MaterialCollectDetailActivity.this);
                                    }

                                } else {
                                    ToastView.getInstance().show("请输入邮箱", MaterialCollectDetailActivity.this);
                                }
                            }
                        });
                        dialog.setNoOnclickListener(new MailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // These changes are made after show(), when the dialog window exists.
                        // Clearing the flags lets the dialog's EditText take focus and the input
                        // method, and the soft input mode resizes the layout and keeps the
                        // keyboard hidden at first.
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } else {
                        ToastView.getInstance().show("抱歉！当前素材没有源文件", MaterialCollectDetailActivity.this);
                    }
                } else {
                    ToastView.getInstance().show("您还不是会员，无法发送源文件", MaterialCollectDetailActivity.this);
                }
                break;
            default:
                break;
        }
    }

    private void shareWX() {

    }

    /**
     * Downloads the pictures again and may stamp them, on an io thread. The vip flag is checked
     * again inside. With the watermark status "1", mark type "0" uses an image mark and any other
     * type uses a text-mark image with a transparency value. Any other status saves the plain
     * photo. Each saved file's message is shown as a toast on the main thread.
     */
    private void downloadImage() {
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                // The counter is raised before the name is built, so names count from 1 here,
                // while Share files count from 0. For user "12", material 34 and the first
                // picture, the name is "12341.png".
                int i = 0;
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    if ("1".equals(AppPreferenceImplUtil.getWatermarkStatus())) {
                        if ("0".equals(AppPreferenceImplUtil.getMarktype())) {
                            for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                                i++;
                                String url = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + i + ".png";
                                try {
                                    // Glide's get() blocks until the bitmap is loaded. This only
                                    // works because the whole block runs on Schedulers.io().
                                    // The photo is requested at 500x500, the watermark at its own
                                    // size (a 500x500 target would scale it over the whole photo).
                                    final Bitmap mPhotoMap = Glide.with(MaterialCollectDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                            .into(500, 500)
                                            .get();
                                    // The mark image is loaded again for each picture, inside the
                                    // loop.
                                    final Bitmap mWaterMap = Glide.with(MaterialCollectDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getWatermark())
                                            .submit()
                                            .get();
                                    // Location codes "0" to "3" select one of four
                                    // ImageWatermarkUtil methods. The margin preferences are
                                    // parsed with Integer.valueOf, so a non-numeric value throws
                                    // NumberFormatException, which the catch below passes to
                                    // onError.
                                    if ("0".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskLeftTop(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    } else if ("1".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskLeftBottom(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    } else if ("2".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskRightTop(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    } else if ("3".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskRightBottom(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    }
                                    // Sends the savePhoto message downstream, where it becomes one
                                    // toast per picture.
                                    subscriber.onNext(savePhoto(watermarkBitmap, url));
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            }
                        } else {
                            LogUtil.i("shuiyninxiagnqing----文字水印");
                            for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                                i++;
                                String url = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + i + ".png";
                                try {
                                    final Bitmap mPhotoMap = Glide.with(MaterialCollectDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                            .into(500, 500)
                                            .get();
                                    // The text mark is loaded as a bitmap from the word image
                                    // domain plus the stored word mark path.
                                    final Bitmap mWaterMap = Glide.with(MaterialCollectDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getWordimagedomain() + AppPreferenceImplUtil.getWordmark())
                                            .submit()
                                            .get();
                                    if ("0".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        // Like the image-mark branch, but ImageWatermarkAlphaUtil
                                        // also takes the parsed transparency preference.
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskLeftTop(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    } else if ("1".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskLeftBottom(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    } else if ("2".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskRightTop(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    } else if ("3".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskRightBottom(MaterialCollectDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    }
                                    subscriber.onNext(savePhoto(watermarkBitmap, url));
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            }
                        }
                    } else {
                        // The watermark is off, so each photo is saved as loaded, with the same
                        // file naming.
                        for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                            i++;
                            String url = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + i + ".png";
                            try {
                                final Bitmap mPhotoMap = Glide.with(MaterialCollectDetailActivity.this)
                                        .asBitmap()
                                        .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                        .into(500, 500)
                                        .get();
                                subscriber.onNext(savePhoto(mPhotoMap, url));
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    }
                } else {
                    // Vip flag not "1": photos are saved as loaded, just as in the branch with the
                    // watermark off.
                    for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                        i++;
                        String url = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + i + ".png";
                        try {
                            final Bitmap mPhotoMap = Glide.with(MaterialCollectDetailActivity.this)
                                    .asBitmap()
                                    .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                    .into(500, 500)
                                    .get();
                            subscriber.onNext(savePhoto(mPhotoMap, url));
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // The source never calls onCompleted, so nothing is placed here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.getInstance().show("图片下载失败", MaterialCollectDetailActivity.this);
                    }

                    @Override
                    public void onNext(String s) {
                        // Shows the message savePhoto returned for one picture.
                        ToastView.getInstance().show(s, MaterialCollectDetailActivity.this);
                    }
                });
    }

    /**
     * Writes the bitmap as PNG to /Qywk/Material under the given name. It returns "下载成功" on
     * success, "图片下载失败" when writing fails, and null when the bitmap is null.
     */
    private String savePhoto(Bitmap bitmap, String url) {
        String storedPhotoString = null;
        if (bitmap != null) {
            // The target folder is created when missing. The mkdirs result is not checked; a
            // failure shows up as an IOException when the stream opens.
            final File root = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material");
            if (!root.exists()) {
                root.mkdirs();
            }
            final String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material", FileName);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    // Closing in finally releases the file handle even when compress or flush
                    // throws.
                    bos.close();
                }
                // Asks the media scanner to index the new file so it appears in galleries.
                final Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                final Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getApplicationContext().sendBroadcast(intent);
                storedPhotoString = "下载成功";
            } catch (IOException e) {
                e.printStackTrace();
                storedPhotoString = "图片下载失败";
            }
        }
        return storedPhotoString;
    }


    /**
     * Copies every picture to Share as 0.png, 1.png and so on, for the share action to attach.
     * Results and errors are thrown away, so a failed picture is simply missing from Share.
     */
    private void downloadPic() {
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                int i = 0;
                for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                    // Share files are numbered from 0 to match the share list
                    String url = i + ".png";
                    // Incremented after the name is built, so the first picture becomes "0.png",
                    // which matches index 0 in the share Uri list.
                    i++;
                    try {
                        final Bitmap mPhotoMap = Glide.with(MaterialCollectDetailActivity.this)
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                .into(500, 500)
                                .get();
                        subscriber.onNext(savePic(mPhotoMap, url));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    /**
     * Writes the bitmap as PNG into Share under the given name. Every path returns null, and a
     * write failure is only printed, so callers get no status. A null bitmap writes nothing.
     */
    private String savePic(Bitmap bitmap, String url) {
        if (bitmap != null) {
            final File root = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Share");
            if (!root.exists()) {
                root.mkdirs();
            }
            final String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Share", FileName);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes everything under root but leaves root itself. listFiles returns null when root is
     * missing or is not a directory, and then nothing happens.
     */
    static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) {
                    // Empties the subfolder first, because File.delete fails on a directory that
                    // still has entries.
                    deleteAllFiles(f);
                    try {
                        // The boolean result of delete is ignored, so an entry that cannot be
                        // deleted stays without any notice.
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        // For a plain file, listFiles returns null, so this call returns at once
                        // and the file is then deleted.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }
}

/*
 * Shows one material's details and offers share, bulk download and source-file email actions for
 * it. The material id comes from the "MaterialId" intent extra or from a sticky MATERIAL_DETAIL
 * event, and either one sends the same detail request through mMaterialPresent. The success
 * callback stores the result in mData and sourceFile and fills the text and image grid. It then
 * empties the Qywk Share and Edit folders and starts a background download of every picture into
 * Qywk/Share as 0.png, 1.png and so on, which the share action later sends. Each MaterialPresent
 * is paired with its own MaterialView, so every request's result arrives in its own callback
 * object. The click handlers read the shared fields mData, sourceFile and isLoacl, which the
 * detail and email steps fill in first.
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
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with EventBus for the whole time between onCreate and onDestroy, and implements the
 * click listener for the three action rows.
 */
public class MaterialDetailActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;
    private MaterialPresent mMaterialPresent;
    private TextView tv_list_content, tv_times, tv_edit;
    private NineGridView nv_list_image;
    /**
     * Null until the first detail response arrives; the edit, share and download clicks return
     * early while it is null.
     */
    private MaterialDetailEntity mData;
    /**
     * Read once from the intent; a MATERIAL_DETAIL event sends a request for another id but leaves
     * this field unchanged.
     */
    private String mId;
    private LinearLayout ll_plxz, ll_zf, ll_fsyj;
    /**
     * The four presenters below each report to a different MaterialView, so a reply to one request
     * type never reaches another's handlers.
     */
    private MaterialPresent addTranspondPresent;
    private MaterialPresent fileLocalPresent;
    private MaterialPresent insertLoadPresent;
    private MaterialPresent filePresent;
    /**
     * Source file reference from the latest detail response; an empty value makes the email action
     * stop with a toast before any dialog opens.
     */
    private String sourceFile;
    /**
     * Tag shared by poster and subscriber; onEventMaterial receives only String events posted
     * under this exact tag.
     */
    public static final String MATERIAL_DETAIL = "material_detail";
    /**
     * Reused for every picture in downloadImage; when the watermark location setting matches none
     * of "0" to "3", the loop saves whatever this held before, and savePhoto returns null for
     * null.
     */
    private Bitmap watermarkBitmap;
    private Bitmap mWaterXYMap;
    private List<String> paths = new ArrayList<String>();
    private static final String FILENAME = "/sdcard/Test/";
    private File[] files;
    /**
     * Set by the email dialog before the source-file request is sent, then read in
     * fileView.onSuccess to decide whether a second request is needed.
     */
    private boolean isLoacl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);
        // Sticky registration also delivers the last MATERIAL_DETAIL event posted before this
        // activity existed; the matching unregister is in onDestroy.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("素材详情");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // When this extra is empty no request is sent here, and the screen stays blank until a
        // MATERIAL_DETAIL event supplies an id.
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
        // Opens the editor with a new entity that carries only the details result. putExtra
        // accepts it, so MaterialDetailEntity is Serializable or Parcelable.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                Intent intent = new Intent(MaterialDetailActivity.this, MaterialEditingNowActivity.class);
                final MaterialDetailEntity materialDetail = new MaterialDetailEntity();
                materialDetail.setGetDetailsResult(mData.getGetDetailsResult());
                intent.putExtra("materialDetail", materialDetail);
                startActivity(intent);
            }
        });
        // The presenters must exist before initData runs, because initData calls mMaterialPresent
        // directly.
        mMaterialPresent = new MaterialPresent(this, mMaterialView);
        addTranspondPresent = new MaterialPresent(this, addTranspondView);
        insertLoadPresent = new MaterialPresent(this, insertLoadView);
        filePresent = new MaterialPresent(this, fileView);
        fileLocalPresent = new MaterialPresent(this, fileLocalView);
        if (!TextUtils.isEmpty(mId)) {
            initData();
        }
    }

    private void initData() {
        // Request body is a flat JSON object. The same stored user id goes under both "userId" and
        // "qywkUserId", for example
        // {"userId":"7","tokenId":"t","qywkUserId":"7","qywkMaterialId":"42"}.
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", getIntent().getStringExtra("MaterialId"));
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.detailMaterial(requestText, true);
    }

    @Subscriber(tag = MATERIAL_DETAIL)
    public void onEventMaterial(String MaterialId) {
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", MaterialId);
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.detailMaterial(requestText, true);
    }

    MaterialView mMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onMaterialDetailSuccess(MaterialDetailEntity data) {
            super.onMaterialDetailSuccess(data);
            sourceFile = data.getGetDetailsResult().getSourceFile();  //源文件
            mData = data;
            tv_list_content.setText(data.getGetDetailsResult().getDescription());
            tv_times.setText(data.getGetDetailsResult().getDateFormat());
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String imgChildPath : data.getGetDetailsResult().getPictureLoadList()) {
                ImageInfo mImageInfo = new ImageInfo();
                mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                imageInfo.add(mImageInfo);
            }
            nv_list_image.setAdapter(new NineGridViewClickAdapter(MaterialDetailActivity.this, imageInfo));
            // Empties the share and edit folders before downloadPic writes new numbered files, so
            // pictures from a previously opened material cannot be shared in place of this one's;
            // the doubled separator in the path is collapsed by File.
            deleteAllFiles(new File(Environment.getExternalStorageDirectory() + File.separator + "/Qywk/Share/"));
            deleteAllFiles(new File(Environment.getExternalStorageDirectory() + File.separator + "Qywk/Edit/"));
            downloadPic();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerSticky in onCreate, so events are not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {
        // Each of the three actions first checks that the stored VIP flag equals "1"; share and
        // source-file email do nothing more than show a toast otherwise.
        switch (view.getId()) {
            case R.id.ll_zf:
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    if (mData == null) {
                        break;
                    }
                    // URIs are built from the picture count, not from what is on disk: three
                    // pictures give Share/0.png, 1.png and 2.png. These are the names downloadPic
                    // writes, and they are not checked for existence here.
                    ArrayList<Uri> uriList = new ArrayList<Uri>();
                    String path = Environment.getExternalStorageDirectory() + File.separator + "/Qywk/Share/";
                    for (int i = 0; i < mData.getGetDetailsResult().getPictureLoadList().size(); i++) {
                        uriList.add(Uri.fromFile(new File(path + i + ".png")));
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    // setPackage limits the send to one fixed target app, and the chooser lists
                    // only that app's matching activities.
                    shareIntent.setPackage("com.tencent.mm");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                    shareIntent.putExtra("Kdescription", mData.getGetDetailsResult().getDescription());
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                    // The transpond report is sent right after the chooser opens, whether or not
                    // the user completes the share.
                    Map<String, String> dMap = new HashMap<String, String>();
                    dMap.put("userId", AppPreferenceImplUtil.getUserId());
                    dMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    dMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());  //品牌id
                    dMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    dMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
                    dMap.put("phoneType", "1");
                    String requestIns = JSON.toJSONString(dMap);
                    addTranspondPresent.addTranspond(requestIns);
                } else {
                    ToastView.getInstance().show("您还不是会员，无法转发分享", MaterialDetailActivity.this);
                }
                break;
            case R.id.ll_plxz:
                // The mData check comes before the VIP check, so with no details loaded nothing
                // happens, not even the toast.
                if (mData == null) {
                    break;
                }
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    downloadImage();
                } else {
                    ToastView.getInstance().show("您还不是会员，无法批量下载", MaterialDetailActivity.this);
                }
                // The insertLoad report is sent in both branches above, for members and
                // non-members alike.
                Map<String, String> insMap = new HashMap<String, String>();
                insMap.put("userId", AppPreferenceImplUtil.getUserId());
                insMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                insMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());  //品牌id
                insMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                insMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
                insMap.put("phoneType", "1");
                String request = JSON.toJSONString(insMap);
                insertLoadPresent.insertLoad(request);
                break;
            case R.id.ll_fsyj:
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    if (TextUtils.isEmpty(sourceFile)) {
                        ToastView.getInstance().show("抱歉！当前素材没有源文件", MaterialDetailActivity.this);
                        break;
                    }
                    final MailDialog dialog = new MailDialog(this);
                    // Pre-fills the dialog with the address entered last time, which is saved
                    // below on each valid submit.
                    dialog.setMessage(AppPreferenceImplUtil.getEntermail());
                    dialog.setSureOnclickListener(new MailDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick(String refusReason, EditText ed_m_text) {
                            // Validation order: empty input, then email format. Each failure shows
                            // a toast and leaves the dialog open, because dismiss is reached only
                            // on valid input.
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

                                    // Saved before the request is sent, so the next dialog opens
                                    // with this address even if the request fails.
                                    AppPreferenceImplUtil.setEntermail(refusReason);
                                    Map<String, String> mDataMap = new HashMap<String, String>();
                                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
                                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                    mDataMap.put("email", refusReason);
                                    mDataMap.put("sourcefile", sourceFile);
                                    String requestText = JSON.toJSONString(mDataMap);
                                    filePresent.getSourceFile(requestText);
                                    dialog.dismiss();
                                } else {
                                    ToastView.getInstance().show("请输入正确的邮箱", MaterialDetailActivity.this);
                                }
                            } else {
                                ToastView.getInstance().show("请输入邮箱", MaterialDetailActivity.this);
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
                    // Runs after show because the window only has its final flags then; clearing
                    // these two lets the dialog's EditText take focus and bring up the soft
                    // keyboard.
                    dialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // ADJUST_RESIZE shrinks the dialog window to fit above the keyboard, and
                    // STATE_HIDDEN keeps the keyboard closed until the field is tapped.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } else {
                    ToastView.getInstance().show("您还不是会员，无法发送源文件", MaterialDetailActivity.this);
                }
                break;
            default:
                break;
        }
    }

    private void shareWX() {
    }

    /**
     * Saves every picture into Qywk/Material on an io thread. The stored settings choose the
     * branch: watermark status "1" with mark type "0" overlays the image watermark, status "1"
     * with any other type overlays the word mark with a transparency value, and any other status
     * saves the plain photo. Each saved file produces one onNext string, shown as a toast on the
     * main thread.
     */
    private void downloadImage() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                int i = 0;
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    if ("1".equals(AppPreferenceImplUtil.getWatermarkStatus())) {
                        if ("0".equals(AppPreferenceImplUtil.getMarktype())) {
                            for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                                i++;
                                // Numbering is 1-based because i is incremented first. User "7",
                                // material 42 and the second picture give "7422.png", written into
                                // Qywk/Material rather than Share.
                                String url = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + i + ".png";
                                try {
                                    // Glide's get() blocks until the bitmap is loaded, which is
                                    // why this whole job is subscribed on Schedulers.io(). The photo
                                    // is requested at 500 x 500, the watermark at its own size
                                    // (a 500 x 500 target would scale it over the whole photo).
                                    Bitmap mPhotoMap = Glide.with(MaterialDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                            .into(500, 500)
                                            .get();
                                    Bitmap mWaterMap = Glide.with(MaterialDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getWatermark())
                                            .submit()
                                            .get();
                                    // Location codes "0" to "3" select the corner helper. Margins
                                    // are parsed with Integer.valueOf, so a non-numeric setting
                                    // throws NumberFormatException, which the catch below passes
                                    // to onError.
                                    if ("0".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskLeftTop(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    } else if ("1".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskLeftBottom(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    } else if ("2".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskRightTop(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    } else if ("3".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkUtil.createWaterMaskRightBottom(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()));
                                    }
                                    // savePhoto returns the success text shown by onNext, or null
                                    // when no bitmap was produced.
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
                                    Bitmap mPhotoMap = Glide.with(MaterialDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                            .into(500, 500)
                                            .get();
                                    // Same flow as the image branch, but the overlay is fetched
                                    // from the word-image domain, and the alpha helper also takes
                                    // the parsed diaphaneity setting.
                                    Bitmap mWaterMap = Glide.with(MaterialDetailActivity.this)
                                            .asBitmap()
                                            .load(AppPreferenceImplUtil.getWordimagedomain() + AppPreferenceImplUtil.getWordmark())
                                            .submit()
                                            .get();
                                    if ("0".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskLeftTop(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    } else if ("1".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskLeftBottom(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    } else if ("2".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskRightTop(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
                                                Integer.valueOf(AppPreferenceImplUtil.getHorizontalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getVerticalmargin()),
                                                Integer.valueOf(AppPreferenceImplUtil.getDiaphaneity()));
                                    } else if ("3".equals(AppPreferenceImplUtil.getWatermarkLocation())) {
                                        watermarkBitmap = ImageWatermarkAlphaUtil.createWaterMaskRightBottom(MaterialDetailActivity.this, mPhotoMap, mWaterMap,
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
                        // Watermarking is switched off, so the photo fetched at 500 x 500 is saved
                        // unchanged.
                        for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                            i++;
                            String url = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + i + ".png";
                            try {
                                Bitmap mPhotoMap = Glide.with(MaterialDetailActivity.this)
                                        .asBitmap()
                                        .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                        .into(500, 500)
                                        .get();
                                subscriber.onNext(savePhoto(mPhotoMap, url));
                            } catch (Exception e) {
                                // Errors are handled per picture, so the loop goes on to the
                                // remaining pictures after one fails.
                                subscriber.onError(e);
                            }
                        }
                    }
                } else {
                    ToastView.getInstance().show("您还不是会员，无法批量下载", MaterialDetailActivity.this);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // One failure toast, whatever the exception: a load, parse or write error.
                ToastView.getInstance().show("图片下载失败", MaterialDetailActivity.this);
            }

            @Override
            public void onNext(String s) {
                ToastView.getInstance().show(s, MaterialDetailActivity.this);
            }
        });
    }

    /**
     * Writes bitmap as a PNG named url under Qywk/Material, replacing any file with that name.
     * Returns "下载成功" on success, and null when bitmap is null. An IOException is rethrown unchecked.
     */
    private String savePhoto(Bitmap bitmap, String url) {
        // Result stays null when bitmap is null, and onNext then receives null.
        String s = null;
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material");
            if (!dir.exists()) {
                // Creates Qywk/Material and any missing parent folders on first use.
                dir.mkdirs();
            }
            String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material", FileName);
                // FileOutputStream truncates an existing file, so saving the same material twice
                // overwrites rather than adds files.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
                // The media-scanner broadcast makes the new file appear in gallery apps without
                // waiting for a rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                this.getApplicationContext().sendBroadcast(intent);
                s = "下载成功";
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown unchecked so that the try/catch in downloadImage passes it to
                // subscriber.onError.
                throw new RuntimeException(e);
            }
        }
        return s;
    }

    /**
     * Only login failure does anything beyond the base class; success and error of the transpond
     * report are left to MaterialView's defaults.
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
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialDetailActivity.this, LoginActivity.class);
        }
    };
    /**
     * Same handling as addTranspondView, for the batch-download report.
     */
    MaterialView insertLoadView = new MaterialView() {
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
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialDetailActivity.this, LoginActivity.class);
        }
    };
    /**
     * Receives the result of the source-file request sent from the email dialog.
     */
    MaterialView fileView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // isLoacl true means the entered address was the stored one, or none was stored, so
            // one request was enough. Otherwise a second request, built from the stored email,
            // goes through fileLocalPresent, and fileLocalView shows the confirmation toast when
            // it succeeds.
            if (isLoacl) {
                ToastView.getInstance().show("素材源文件已发送至邮箱，请注意查收！", MaterialDetailActivity.this);
            } else {
                Map<String, String> mMap = new HashMap<String, String>();
                mMap.put("userId", AppPreferenceImplUtil.getUserId());
                mMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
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
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialDetailActivity.this, LoginActivity.class);
        }
    };
    /**
     * Handles the follow-up request to the stored email and shows the same confirmation toast as
     * the single-request path.
     */
    MaterialView fileLocalView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            ToastView.getInstance().show("素材源文件已发送至邮箱，请注意查收！", MaterialDetailActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialDetailActivity.this, LoginActivity.class);
        }
    };

    /**
     * Prepares the files the share action sends: each picture fetched at 500 x 500 into
     * Qywk/Share. The observer ignores every result and error, so this runs without any toast.
     */
    private void downloadPic() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                int i = 0;
                for (String imgChildPath : mData.getGetDetailsResult().getPictureLoadList()) {
                    // file names start at 0.png to match the share list
                    String url = i + ".png";
                    i++;
                    try {
                        Bitmap mPhotoMap = Glide.with(MaterialDetailActivity.this)
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                .into(500, 500)
                                .get();
                        // savePic always returns null, since s is never assigned, so nothing
                        // useful travels through onNext here.
                        subscriber.onNext(savePic(mPhotoMap, url));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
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
     * Same write as savePhoto but into Qywk/Share, with no media scan; an IOException is printed
     * and swallowed instead of rethrown.
     */
    private String savePic(Bitmap bitmap, String url) {
        String s = null;
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Share");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Share", FileName);
                // Overwrites a same-named file, so each visit replaces 0.png, 1.png and so on,
                // after onMaterialDetailSuccess has emptied the folder.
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
        return s;
    }

    /**
     * Deletes everything under root, depth first, but keeps root itself: Share holding 0.png and a
     * folder x with 1.png ends as an empty Share. A missing root, or one that is not a folder,
     * makes listFiles return null, and nothing is deleted.
     */
    static void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    // Empties a subfolder before deleting it, because File.delete does not remove
                    // a folder that still has entries.
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file the recursive call finds listFiles null and returns at
                        // once, so only the delete below acts.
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

/*
 * Shows one video material and acts on it. The id arrives either as an extra, which is loaded at
 * once, or through the EventBus tag MATERIAL_DETAIL_VIDEO, which calls loadDetail again.
 * mMaterialView stores the reply in mData and sourceFile and fills the text, time and cover. Every
 * click is ignored until mData is set. After that the cover opens the player, the edit button
 * opens the editor, and forward, download and mail check membership first. Five presenters, each
 * bound to its own MaterialView callback, carry the requests, and the screen unregisters from the
 * bus in onDestroy.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppInputCheckUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.MailDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A video material's detail (type 2): text, time and the video's cover, which plays the video.
 * Like the picture and link details it offers forward, download and mailing the source file to
 * members, and editing. The material id comes as the "MaterialId" extra or as a sticky
 * "material_detail_video" event (also posted by the editors on their way back).
 */
public class MaterialVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag under which a posted material id reaches onEventMaterial, whether by sticky post or
     * plain post.
     */
    public static final String MATERIAL_DETAIL_VIDEO = "material_detail_video";
    private UITitleBar titleBar;
    private TextView tv_list_content, tv_times, tv_edit;
    private ImageView iv_video;
    private LinearLayout ll_plxz, ll_zf, ll_fsyj;
    /**
     * Null until the first detail reply. onClick returns early while it is null, and every later
     * step reads the material through it.
     */
    private MaterialDetailEntity mData;
    /**
     * Copied from the detail reply; empty means there is no source file to mail.
     */
    private String sourceFile;
    /**
     * Set on each mail send. It is true when no address is stored or the typed one equals it, and
     * in that case fileView stops after one send.
     */
    private boolean isLoacl = false;
    /**
     * Each presenter reports to one callback: mMaterialPresent to mMaterialView, the two record
     * presenters to recordView, filePresent to fileView and fileLocalPresent to fileLocalView.
     */
    private MaterialPresent mMaterialPresent, addTranspondPresent, insertLoadPresent, filePresent, fileLocalPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_video_detail);
        titleBar = initTitle("素材详情");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
        // With a "MaterialId" extra only later posts (the editor's way back) are wanted; without
        // it the id is the sticky event, taken after initView so the presenter is ready.
        String id = getIntent().getStringExtra("MaterialId");
        if (!TextUtils.isEmpty(id)) {
            EventBus.getDefault().register(this);
            loadDetail(id);
        } else {
            EventBus.getDefault().registerSticky(this);
        }
    }

    private void initView() {
        tv_list_content = (TextView) findViewById(R.id.tv_list_content);
        tv_times = (TextView) findViewById(R.id.tv_times);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_video.setOnClickListener(this);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        ll_zf = (LinearLayout) findViewById(R.id.ll_zf);
        ll_zf.setOnClickListener(this);
        ll_plxz = (LinearLayout) findViewById(R.id.ll_plxz);
        ll_plxz.setOnClickListener(this);
        ll_fsyj = (LinearLayout) findViewById(R.id.ll_fsyj);
        ll_fsyj.setOnClickListener(this);
        // The callbacks are instance fields, so they already exist when these presenters are
        // built.
        mMaterialPresent = new MaterialPresent(this, mMaterialView);
        addTranspondPresent = new MaterialPresent(this, recordView);
        insertLoadPresent = new MaterialPresent(this, recordView);
        filePresent = new MaterialPresent(this, fileView);
        fileLocalPresent = new MaterialPresent(this, fileLocalView);
    }

    /**
     * Sends userId twice, as userId and as qywkUserId, along with tokenId and the material id as
     * qywkMaterialId. The reply arrives in mMaterialView.
     */
    private void loadDetail(String materialId) {
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", materialId);
        mMaterialPresent.detailMaterial(JSON.toJSONString(mDataMap), true);
    }

    /**
     * Each post reloads the detail, so a post from an editor on its way back refreshes the shown
     * material.
     */
    @Subscriber(tag = MATERIAL_DETAIL_VIDEO)
    public void onEventMaterial(String materialId) {
        loadDetail(materialId);
    }

    /** The video's path, relative to the video domain: the first entry of pictureLoadList. */
    private String videoPath() {
        // Falls back to loadPath when the list is null or empty. For example, a list ["v/1.mp4"]
        // gives "v/1.mp4", while an empty list gives loadPath.
        if (mData.getGetDetailsResult().getPictureLoadList() != null
                && !mData.getGetDetailsResult().getPictureLoadList().isEmpty()) {
            return mData.getGetDetailsResult().getPictureLoadList().get(0);
        }
        return mData.getGetDetailsResult().getLoadPath();
    }

    MaterialView mMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }

        @Override
        public void onMaterialDetailSuccess(MaterialDetailEntity data) {
            super.onMaterialDetailSuccess(data);
            // mData and sourceFile are set before the views, so any tap after this uses the new
            // material. The cover then loads; for example, domain "D/" with path "v/1.mp4" gives
            // "D/v/1.mp4.jpg".
            mData = data;
            sourceFile = data.getGetDetailsResult().getSourceFile();
            tv_list_content.setText(data.getGetDetailsResult().getDescription());
            tv_times.setText(data.getGetDetailsResult().getDateFormat());
            // The cover is the video's address with ".jpg", as in the material lists.
            Glide.with(MaterialVideoDetailActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getVideoDomain() + videoPath() + ".jpg")
                    .apply(new RequestOptions().centerCrop())
                    .into(iv_video);
        }
    };

    /**
     * Shared by every callback's login failure: it shows the message, clears the stored login and
     * opens the login screen.
     */
    private void loginFail(String errorMsg) {
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        ClearLogin.clearLoginInfo();
        AppActivityLauncherUtil.activityLauncher(MaterialVideoDetailActivity.this, LoginActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Taps before the first detail reply do nothing, since every branch reads mData.
        if (mData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_video:
                // Only the relative path is posted, sticky under "video_url", so it stays
                // available to a subscriber that registers later.
                EventBus.getDefault().postSticky(videoPath(), "video_url");
                AppActivityLauncherUtil.activityLauncher(this, VideoShowActivity.class);
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(this, MaterialEditingNowActivity.class);
                // The editor gets a new entity holding only the detail result, passed as the
                // "materialDetail" extra.
                MaterialDetailEntity materialDetail = new MaterialDetailEntity();
                materialDetail.setGetDetailsResult(mData.getGetDetailsResult());
                intent.putExtra("materialDetail", materialDetail);
                startActivity(intent);
                break;
            case R.id.ll_zf:
                // Membership is read from the stored flag. Only "1" allows sharing, and a null
                // flag fails the check.
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    // The shared link is the full video address. The cover address is the
                    // thumbnail, and the description is both title and text.
                    UMWeb web = new UMWeb(AppPreferenceImplUtil.getVideoDomain() + videoPath());
                    web.setTitle(mData.getGetDetailsResult().getDescription());
                    web.setThumb(new UMImage(this, AppPreferenceImplUtil.getVideoDomain() + videoPath() + ".jpg"));
                    web.setDescription(mData.getGetDetailsResult().getDescription());
                    new ShareAction(this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .open();
                    // The forward record is sent as soon as the share panel opens, not when
                    // sharing succeeds; shareListener only shows toasts.
                    addTranspondPresent.addTranspond(recordRequest());
                } else {
                    ToastView.getInstance().show("您还不是会员，无法转发分享", this);
                }
                break;
            case R.id.ll_plxz:
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    downloadVideo();
                } else {
                    ToastView.getInstance().show("您还不是会员，无法批量下载", this);
                }
                // Sent after either branch, so a download record is posted for members and
                // non-members alike.
                insertLoadPresent.insertLoad(recordRequest());
                break;
            case R.id.ll_fsyj:
                // Membership is checked before the source file, so a non-member never reaches the
                // empty-file message.
                if (!"1".equals(AppPreferenceImplUtil.getIsvip())) {
                    ToastView.getInstance().show("您还不是会员，无法发送源文件", this);
                } else if (TextUtils.isEmpty(sourceFile)) {
                    ToastView.getInstance().show("抱歉！当前素材没有源文件", this);
                } else {
                    showMailDialog();
                }
                break;
            default:
                break;
        }
    }

    /** The forward and download records carry the same fields as in the picture detail. */
    private String recordRequest() {
        // materialId + "" turns the id into a string. The same body serves both addTranspond and
        // insertLoad.
        Map<String, String> dMap = new HashMap<String, String>();
        dMap.put("userId", AppPreferenceImplUtil.getUserId());
        dMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        dMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        dMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        dMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
        dMap.put("phoneType", "1");
        return JSON.toJSONString(dMap);
    }

    private void showMailDialog() {
        final MailDialog dialog = new MailDialog(this);
        // The dialog opens with the address entered last time.
        dialog.setMessage(AppPreferenceImplUtil.getEntermail());
        dialog.setSureOnclickListener(new MailDialog.onSureOnclickListener() {
            @Override
            public void onSureClick(String mail, EditText ed_m_text) {
                if (TextUtils.isEmpty(mail)) {
                    ToastView.getInstance().show("请输入邮箱", MaterialVideoDetailActivity.this);
                } else if (!AppInputCheckUtil.isEmail(mail)) {
                    ToastView.getInstance().show("请输入正确的邮箱", MaterialVideoDetailActivity.this);
                } else {
                    // As in the picture detail: a typed address other than the stored one also
                    // gets the stored address sent the file afterwards.
                    isLoacl = TextUtils.isEmpty(AppPreferenceImplUtil.getEmail()) || mail.equals(AppPreferenceImplUtil.getEmail());
                    // For example, with "a@x" stored and "b@y" typed, isLoacl is false. The file
                    // goes to "b@y" first, and fileView then sends it to "a@x". The typed address
                    // is kept for the next dialog.
                    AppPreferenceImplUtil.setEntermail(mail);
                    filePresent.getSourceFile(mailRequest(mail));
                    dialog.dismiss();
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
    }

    private String mailRequest(String email) {
        // Shared by both mail sends, which differ only in the email value. sourcefile is the path
        // from the detail reply.
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("userId", AppPreferenceImplUtil.getUserId());
        mMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mMap.put("qywkMaterialId", mData.getGetDetailsResult().getMaterialId() + "");
        mMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mMap.put("email", email);
        mMap.put("sourcefile", sourceFile);
        return JSON.toJSONString(mMap);
    }

    /**
     * Saves the video under Qywk/Material as userId + materialId + ".mp4" on the io thread and
     * adds it to the gallery.
     */
    private void downloadVideo() {
        final String address = AppPreferenceImplUtil.getVideoDomain() + videoPath();
        // For example, userId "12" and materialId 34 give "1234.mp4"; a file with the same name is
        // overwritten.
        final String name = AppPreferenceImplUtil.getUserId() + mData.getGetDetailsResult().getMaterialId() + ".mp4";
        // The body runs on an io thread through subscribeOn, and results come back on the main
        // thread through observeOn, where the toasts are shown.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material");
                    if (!dir.exists()) {
                        // mkdirs creates Qywk and Material together if neither exists.
                        dir.mkdirs();
                    }
                    File file = new File(dir, name);
                    InputStream is = new URL(address).openConnection().getInputStream();
                    try {
                        OutputStream os = new FileOutputStream(file);
                        try {
                            // Copies in 8192-byte chunks until read returns -1 at the end of the
                            // stream.
                            byte[] bs = new byte[8192];
                            int len;
                            while ((len = is.read(bs)) != -1) {
                                os.write(bs, 0, len);
                            }
                        } finally {
                            // The nested finally blocks close the file before the connection
                            // stream, each one even when copying throws.
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                    // Asks the media scanner to index the new file so it shows in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    getApplicationContext().sendBroadcast(intent);
                    subscriber.onNext("下载成功");
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.getInstance().show("视频下载失败", MaterialVideoDetailActivity.this);
            }

            @Override
            public void onNext(String s) {
                ToastView.getInstance().show(s, MaterialVideoDetailActivity.this);
            }
        });
    }

    /**
     * Only a finished or cancelled share shows a toast; start and error do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MaterialVideoDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MaterialVideoDetailActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /** Forward and download records: only a login failure is acted on. */
    MaterialView recordView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }
    };

    /**
     * Handles the first mail send. With isLoacl set, the user is told at once. Otherwise the same
     * file is requested for the stored address, and fileLocalView shows the toast.
     */
    MaterialView fileView = new MaterialView() {
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            if (isLoacl) {
                ToastView.getInstance().show("素材源文件已发送至邮箱，请注意查收！", MaterialVideoDetailActivity.this);
            } else {
                fileLocalPresent.getLocalSourceFile(mailRequest(AppPreferenceImplUtil.getEmail()));
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }
    };

    /**
     * Handles the second mail send, to the stored address; its success ends the chain with the
     * toast.
     */
    MaterialView fileLocalView = new MaterialView() {
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            ToastView.getInstance().show("素材源文件已发送至邮箱，请注意查收！", MaterialVideoDetailActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches both register calls in onCreate, so later posts under the tag no longer reach a
        // closed screen.
        EventBus.getDefault().unregister(this);
    }
}

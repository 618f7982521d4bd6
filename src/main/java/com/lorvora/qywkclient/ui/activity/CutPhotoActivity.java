/*
 * Lets the user crop an image whose file path arrives in the launching intent, then uploads the
 * crop as the user's own photo through SettingPresent. init binds the clip layout, adds a 确定 title
 * action, shows the source at half scale and creates the presenter. A tap on 确定 goes through
 * click, then saveFile, which writes the crop as a PNG and records its path in sdImgPath, then
 * updateImg, which sends that file as a multipart form. generalView handles the reply; on success
 * it posts the update_setting event and finishes the activity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.ClipImageLayout;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.common.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 裁剪
 */
public class CutPhotoActivity extends BaseActivity {

    /**
     * Intent extra key for the source image path, read once in init.
     */
    public static final String Msg_Photo_Path = "msg_photo_path";
    /**
     * Crop widget bound by field name in init; refreshUI and click both depend on that binding.
     */
    ClipImageLayout cl_layout_cut;
    private Bitmap resizeBitmap;
    private String imgPath;
    /**
     * Path of the last written crop. It is set by saveFile and read by updateImg, so the write
     * must come first.
     */
    private String sdImgPath;
    private SettingPresent settingPresent;


    /**
     * SettingPresent reports through these callbacks, and each calls the GeneralView default
     * before its own steps.
     */
    GeneralView generalView = new GeneralView() {
        public void onLoginFail(String value) {
            super.onLoginFail(value);
            Toast.makeText(getApplicationContext(), value, Toast.LENGTH_SHORT).show();
            // Login data is wiped before LoginActivity starts, so the user signs in again from a
            // clean state.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CutPhotoActivity.this, LoginActivity.class);
        }

        ;

        public void onError(String error) {
            super.onError(error);
        }

        ;

        @SuppressWarnings("rawtypes")
        public void onSuccess(ResponseEntity entity) {
            super.onSuccess(entity);
            // The string event goes out under tag update_setting, so subscribers to that tag can
            // reload, and then this screen closes.
            EventBus.getDefault().post("sucess", "update_setting");
            CutPhotoActivity.this.finish();
        }

        ;
    };

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_photo);
        // Paired with the unregister call in onDestroy; keep both or neither.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);
        init();
    }

    private void init() {
        // binds the view field of the same name
        UIIocView.findView(this, "cl_layout_cut");
        final UITitleBar titlebar = initTitle("剪裁图片");
        titlebar.addAction(new UITitleBar.Action() {
            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public String getText() {
                return "确定";
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });
        // getExtras() is null if the intent carries no extras, so callers must always supply the
        // path under Msg_Photo_Path.
        imgPath = getIntent().getExtras().getString(Msg_Photo_Path);
        // init UI
        refreshUI();
        // Created before any tap on 确定 can reach updateImg, which needs it.
        settingPresent = new SettingPresent(this, generalView);
    }


    /**
     * The local file is named by the current time in milliseconds, e.g. 1700000000000.png. An
     * IOException is printed and shown to the user, and no upload is sent.
     */
    private void click() {
        try {
            Bitmap bitmap = cl_layout_cut.clip();
            saveFile(bitmap, System.currentTimeMillis() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshUI() {
        // A missing or undecodable file gives null; nothing is then shown and nothing is recycled.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Scaling by 0.5 on both axes keeps a quarter of the pixels, e.g. 2000 x 1500 becomes
            // 1000 x 750.
            matrix.postScale(0.5f, 0.5f);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            cl_layout_cut.getZoomImageView().setImageBitmap(resizeBitmap);
            // The source bitmap is recycled as soon as the smaller copy is made, to free its
            // memory.
            bitmap.recycle();
        }
    }

    public void saveFile(Bitmap bm, String fileName) throws IOException {

        // Crops are stored in a Qywk folder under the path from FileUtil.getSDPath; mkdirs creates
        // parent folders as needed.
        String Path = FileUtil.getSDPath(this) + "/Qywk/";
        File mPath = new File(Path);
        if (!mPath.exists()) {
            mPath.mkdirs();
        }
        sdImgPath = Path + fileName;
        File myCaptureFile = new File(sdImgPath);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        try {
            // Android ignores the quality argument for lossless PNG, so 80 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            // The finally block closes the file even on a failed write; the IOException then skips
            // the upload.
            bos.close();
        }
        // Called only once the stream is closed, so the whole file is on disk before it is read.
        updateImg();
    }

    private void updateImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(sdImgPath));
        // The form holds the user id, the token, the user id again as id, and the image. Its part
        // name joins the user id to a new timestamp, e.g. user 7 at 1700000000500 gives
        // 71700000000500.png, which can differ from the local name.
        builder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                .addFormDataPart("id", AppPreferenceImplUtil.getUserId())
                .addFormDataPart("img", AppPreferenceImplUtil.getUserId() + System.currentTimeMillis() + ".png", fileBody);

        RequestBody body = builder.build();
        settingPresent.updateImg(body);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

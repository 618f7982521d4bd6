/*
 * Displays a mini-program code image passed in as the minipic intent extra and lets the user save
 * it to external storage. Glide shows the image, and the save button, guarded against double taps,
 * runs downloadPic, which loads the same source again as a bitmap on an RxJava io thread, writes
 * it as a PNG through savePic and shows a toast on the main thread. savePic also broadcasts a
 * media-scan request for the written file.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小程序码
 *
 */

public class MiniPictureActivity extends BaseActivity {

    // 以下控件由UIIocView按字段名绑定
    private LinearLayout linearPic;
    private LinearLayout linearBtn;
    private ImageView ivMini;
    private Button btnSave;
    private UITitleBar titleBar;
    /**
     * Source for both Glide loads: the displayed image and the bitmap fetched for saving.
     */
    private String minipic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_picture);
        titleBar = this.initTitle("我的小程序码");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        minipic = getIntent().getStringExtra("minipic");
        ininView();
    }

    private void ininView() {
        // Has to run before the Glide call and the listener below, because ivMini and btnSave are
        // only set once this binds them; titleBar is set by initTitle instead.
        UIIocView.findView(this, "linearPic", "linearBtn", "ivMini", "btnSave");
        RequestOptions options = new RequestOptions();
        // The error drawable is shown in place of the image if the load fails.
        options.centerCrop().error(R.drawable.ic_miniapp_logo);
        Glide.with(this).asBitmap().load(minipic).apply(options).into(ivMini);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the last one are dropped, so a double tap
                // starts only one save.
                if (!NoDoubleClickUtil.isDoubleClick()){
                    downloadPic();
                }
            }
        });
    }

    private void downloadPic() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The file name is the local time down to the second plus ".png", so two saves in
                // the same second share a name and the second overwrites the first file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curDate = new Date();
                String str = sdf.format(curDate);
                String url = str + ".png";
                try {
                    // get() blocks until the 500 by 500 bitmap is ready or fails, which is why
                    // this work runs on the io scheduler set below.
                    Bitmap mPhotoMap = Glide.with(MiniPictureActivity.this).asBitmap().load(minipic).into(500, 500).get();
                    // savePic returns null, so onNext always receives null.
                    subscriber.onNext(savePic(mPhotoMap, url));
                } catch (Exception e) {
                    // Load failures and the RuntimeException thrown by savePic both arrive here
                    // and are passed to onError.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                        // Runs on the main thread because of observeOn, so the toast can be shown
                        // directly.
                        ToastView.getInstance().show("保存成功", MiniPictureActivity.this);
                    }
                });
    }

    /**
     * Writes the bitmap as a PNG into Qywk/MiniAPP under the external storage root and asks the
     * media scanner to index it; a null bitmap writes nothing, and null is returned either way.
     */
    private String savePic(Bitmap bitmap, String url) {
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/MiniAPP");
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
            String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/MiniAPP", FileName);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    // The finally block closes the stream even when compress or flush throws.
                    bos.close();
                }
                // The scan broadcast lets the media store pick up the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getApplicationContext().sendBroadcast(intent);

            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown unchecked so the failure leaves savePic and reaches the catch in
                // downloadPic, which forwards it to onError.
                throw new RuntimeException(e);
            }
        }
        return null;
    }


}

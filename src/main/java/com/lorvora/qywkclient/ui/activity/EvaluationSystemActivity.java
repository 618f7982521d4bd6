/*
 * Shows an image fetched from the server address and, when the save button is tapped, downloads
 * the same image again and writes it as a PNG under Qywk/Material in external storage. The `url`
 * field feeds both the on-screen preview in initView and the download in downloadImage, so the
 * saved file matches what is shown. downloadImage fetches the image and calls savePhoto on an IO
 * thread. Its outcome comes back on the main thread as a toast: savePhoto's returned text on
 * success, or a fixed failure message when any step throws.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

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

public class EvaluationSystemActivity extends BaseActivity {
    private UITitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system);
        titleBar = initTitle("测评系统");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private ImageView ivXCX;
    private Button btnSave;
    /**
     * Built once when the activity object is constructed, from the ConstantUrl base address plus a
     * fixed image path.
     */
    private String url = ConstantUrl.getUrl()+"images/xiaochengxu.png";
    private void initView() {
        ivXCX = (ImageView) findViewById(R.id.ivXCX);
        btnSave = (Button) findViewById(R.id.btnSave);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Glide loads asynchronously into the view, so onCreate returns before the image appears.
        Glide.with(this).load(url).into(ivXCX);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage();
            }
        });
    }

    /**
     * Glide's get() blocks until the bitmap is ready, so the work runs on Schedulers.io(). Results
     * are moved to the main thread because the observer shows toasts. The source never calls
     * onCompleted, so the observer receives either one onNext or one onError.
     */
    private void downloadImage() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The 14-digit yyyyMMddHHmmss stamp becomes the file name. Saves in different
                // seconds get different names, while two saves in the same second reuse one name
                // and the later write replaces the earlier file.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date();
                String timeStamp=format.format(date);
                Bitmap mPhotoMap = null;
                try {
                    // into(500, 500).get() waits for a 500x500 decode of the image; a load failure
                    // throws here and is caught below.
                    mPhotoMap = Glide.with(EvaluationSystemActivity.this)
                            .asBitmap()
                            .load(url)
                            .into(500, 500)
                            .get();
                    // savePhoto returns null when the bitmap is null, and that null is still
                    // passed to onNext.
                    subscriber.onNext(savePhoto(mPhotoMap, timeStamp+".png"));
                } catch (Exception e) {
                    // Any exception lands here, including the RuntimeException that savePhoto
                    // wraps around an IOException, and the observer then shows the failure toast.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())//被观察发生动作的线程
                .observeOn(AndroidSchedulers.mainThread())//观察者得到结果的线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.getInstance().show("二维码下载失败",EvaluationSystemActivity.this);

                    }

                    @Override
                    public void onNext(String path) {
                        // The value shown is savePhoto's status text, not a file path.
                        ToastView.getInstance().show(path,EvaluationSystemActivity.this);
                    }
                });
    }

    /**
     * The second parameter, despite its name, is only the file name appended to the Qywk/Material
     * directory.
     */
    private String savePhoto(Bitmap bitmap, String url) {

        String result = null;
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material");
            if (!dir.exists()) {
               // The boolean from mkdirs is ignored, so a directory that cannot be created only
               // surfaces when opening the stream throws.
               dir.mkdirs();
            }
            String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Material", FileName);
                // FileOutputStream truncates an existing file of the same name, which is what lets
                // a same-second save overwrite the earlier one.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // PNG is lossless, so Android ignores the quality value 100 for this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
                    bos.flush();
                } finally {
                    // The stream is closed in finally so it is released even when compress or
                    // flush throws.
                    bos.close();
                }
                // The scan broadcast asks the media scanner to index the new file so it shows up
                // for gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getApplicationContext().sendBroadcast(intent);
                result = "保存成功";
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrowing unchecked lets the IOException escape call() into the surrounding
                // catch, which routes it to onError.
                throw new RuntimeException(e);
            }
        }
        return result;
    }
}

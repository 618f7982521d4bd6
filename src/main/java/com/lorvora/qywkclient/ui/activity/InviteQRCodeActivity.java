/*
 * Builds an invite QR code for the signed-in user, shows it with their avatar and masked phone
 * number, and saves it as a PNG on request. initView sizes the code view to two thirds of the
 * screen width. It then encodes the registration link with QRCode.createQRCodeWithLogo6, using the
 * avatar as the logo or the bundled yybc_b image, and keeps the bitmap in saveMap. When an avatar
 * exists, it is fetched on an io thread first and the code is built back on the main thread. The
 * save button runs downloadImage, so a save before the code exists writes nothing.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.GlideCacheUtil;
import com.lorvora.qywkclient.util.QRCode;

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

public class InviteQRCodeActivity extends BaseActivity {

    private UITitleBar titleBar;
    private ImageView ivQrCode, ivHead;
    private TextView tvName, tvTime;
    private Button btnSave;
    /**
     * imgMap carries the downloaded avatar from the io thread to onNext; saveMap is the QR bitmap
     * that downloadImage saves, and it stays null until a code has been built.
     */
    private Bitmap imgMap, saveMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_qrcode);
        titleBar = initTitle("邀请二维码");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(InviteQRCodeActivity.this);
        initView();
    }

    private void initView() {
        UIIocView.findView(this, "ivQrCode", "ivHead", "tvName", "tvTime", "btnSave");

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para;
        para = ivQrCode.getLayoutParams();
        // Integer division comes first: a width of 1080 gives 360 * 2 = 720, and 1081 also gives
        // 720.
        para.width = width / 3 * 2;
        para.height = width / 3 * 2;
        LogUtils.i("herierie-----" + width);
        ivQrCode.setLayoutParams(para);

        // Same link as the invite screen's share link, with preference values joined directly into
        // the query.
        final String urlHtml = "https://app.example/portal/html/user_register.html?invitationCode=" + AppPreferenceImplUtil.getInvitationCode()
                + "&name=" + AppPreferenceImplUtil.getNikeName() + "&phone=" + AppPreferenceImplUtil.getMobile() +
                "&headImage=" + AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage();
        final RequestOptions options = new RequestOptions();
        options.centerCrop();

        if (TextUtils.isEmpty(AppPreferenceImplUtil.getHeadimage())) {

            // saveMap and the displayed image come from two separate encodes of the same inputs at
            // size 500.
            saveMap = QRCode.createQRCodeWithLogo6(urlHtml, 500, drawableToBitmap(getResources().getDrawable(R.mipmap.yybc_b)));
            ivQrCode.setImageBitmap(QRCode.createQRCodeWithLogo6(urlHtml, 500, drawableToBitmap(getResources().getDrawable(R.mipmap.yybc_b))));
        } else {
            // Glide's get() blocks until the bitmap is ready, so the fetch runs on
            // Schedulers.io(). The QR code is built in the observer on the main thread, where
            // ivQrCode may be touched.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // into(500, 500) asks for a 500 by 500 bitmap, the same size passed to the
                        // QR builder.
                        imgMap = Glide.with(InviteQRCodeActivity.this)
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage())
                                .apply(options)
                                .into(500, 500)
                                .get();
                        // The emitted string carries nothing; onNext reads the bitmap from imgMap
                        // instead.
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

                        // A failed avatar load falls back to the bundled logo.
                        @Override
                        public void onError(Throwable e) {
                            saveMap = QRCode.createQRCodeWithLogo6(urlHtml, 500, drawableToBitmap(getResources().getDrawable(R.mipmap.yybc_b)));
                            ivQrCode.setImageBitmap(QRCode.createQRCodeWithLogo6(urlHtml, 500, drawableToBitmap(getResources().getDrawable(R.mipmap.yybc_b))));
                        }

                        @Override
                        public void onNext(String s) {
                            // drawableToBitmap hands a BitmapDrawable's own bitmap straight back,
                            // so the downloaded avatar reaches the QR builder as it is.
                            Drawable drawable = new BitmapDrawable(imgMap);
                            saveMap = QRCode.createQRCodeWithLogo6(urlHtml, 500, drawableToBitmap(drawable));
                            ivQrCode.setImageBitmap(QRCode.createQRCodeWithLogo6(urlHtml, 500, drawableToBitmap(drawable)));
                        }
                    });

        }

        // The ivHead avatar is loaded separately from the QR logo but keeps the same fallback:
        // bundled yybc_b when no head image is stored.
        if (TextUtils.isEmpty(AppPreferenceImplUtil.getHeadimage())) {
            Glide.with(this)
                    .asBitmap()
                    .load(R.mipmap.yybc_b)
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(InviteQRCodeActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(InviteQRCodeActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        tvName.setText(AppPreferenceImplUtil.getNikeName());
        // Masks the middle of the phone number. For an 11-character number, the length minus the
        // length of substring(3) is 3, so the result is the first three characters, four
        // asterisks, then everything from index 7: 12345678901 becomes 123****8901. A number
        // shorter than 7 characters makes substring throw.
        String subname = AppPreferenceImplUtil.getMobile().substring(0, AppPreferenceImplUtil.getMobile().length() - AppPreferenceImplUtil.getMobile().substring(3).length()) + "****" + AppPreferenceImplUtil.getMobile().substring(7);
        tvTime.setText(subname);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage();
            }
        });
    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying it. Any other drawable is drawn onto a
     * new ARGB_8888 bitmap of its intrinsic size; a drawable that reports no intrinsic size (-1)
     * makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the canvas, or draw would paint at whatever bounds the
            // drawable already had.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Saves saveMap off the main thread and reports the outcome. onNext shows savePhoto's message,
     * or the failure text when it returned null, and onError shows the failure text.
     */
    private void downloadImage() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date();
                // The file name is the current time as a 14-digit yyyyMMddHHmmss value plus .png.
                // Two saves within the same second get the same name, and the second overwrites
                // the first.
                String str = formatter.format(date);
                String url = str + ".png";
                // Glide's image cache is cleared on the io thread before the file is written.
                GlideCacheUtil.getInstance().clearImageAllCache(getApplicationContext());
                try {
                    subscriber.onNext(savePhoto(saveMap, url));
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

                    @Override
                    public void onError(Throwable e) {
                        ToastView.getInstance().show("图片下载失败", getApplicationContext());
                    }

                    @Override
                    public void onNext(String s) {
                        ToastView.getInstance().show(s != null ? s : "图片下载失败", getApplicationContext());
                    }
                });
    }

    /**
     * Returns the success message, or null when the bitmap is null or writing fails with an
     * IOException; the caller turns null into the failure toast.
     */
    private String savePhoto(Bitmap bitmap, String url) {
        String s = null;
        if (bitmap != null) {
            // Files go to Qywk/QRCode under the external storage root. If the folder still does
            // not exist, FileOutputStream throws FileNotFoundException, an IOException, and the
            // method returns null.
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/QRCode");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String FileName = url;
            BufferedOutputStream bos = null;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/QRCode", FileName);
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                // The media-scanner broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                this.sendBroadcast(intent);
                s = "下载成功";
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream when an exception skipped the close inside the try block.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return s;
    }

}

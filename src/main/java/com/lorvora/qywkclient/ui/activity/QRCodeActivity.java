/*
 * Lets the user take or pick one photo and reads a QR code from it. Both buttons open
 * PictureSelector, for the camera or for a single-image gallery pick, under one request code.
 * onActivityResult takes the first returned file path and passes it to decode, which reads a
 * downsampled bitmap and runs the ZXing QRCodeReader on its pixels. Text that is found goes to
 * onCode, which subclasses may override. When nothing is read, a toast is shown and the screen
 * stays open for another try.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * QR scanner for the web pages' "initScanQRCode" bridge call: reads the code from a photo taken
 * or picked, posts its text under "qr_code" (the pages hand it back to their script) and closes.
 */
public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Subscribers must use this same EventBus tag to receive the decoded text.
     */
    public static final String QR_CODE = "qr_code";
    /**
     * The camera and the gallery share this code, so the result handler does not need to tell them
     * apart.
     */
    private static final int REQUEST_PICTURE = 188;
    private UITitleBar titleBar;
    private Button btnCamera, btnAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        titleBar = initTitle("扫一扫");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        btnCamera = (Button) findViewById(R.id.btnCamera);
        btnCamera.setOnClickListener(this);
        btnAlbum = (Button) findViewById(R.id.btnAlbum);
        btnAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCamera) {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(REQUEST_PICTURE);
        } else {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a foreign request is ignored, and the screen stays as it is.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        // Only the first picked item is used; an empty list gives null and so the toast.
        String text = list.isEmpty() ? null : decode(list.get(0).getPath());
        if (text == null) {
            ToastView.getInstance().show("未识别到二维码", this);
        } else {
            onCode(text);
        }
    }

    /** What a read code leads to; here it goes back to the page that asked. */
    protected void onCode(String text) {
        // The text is posted under the QR_CODE tag before the screen closes, so the subscriber
        // already has it when the page behind resumes.
        EventBus.getDefault().post(text, QR_CODE);
        finish();
    }

    /** The text of the QR code in the picture file at path, or null when none is found. */
    public static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and returns no bitmap. An unreadable
        // file leaves the sizes non-positive, so the loop below does not run.
        options.inJustDecodeBounds = true;
        readBitmap(path, options);
        // Large photos are read at most about 1024 pixels wide, which keeps the code readable.
        int sample = 1;
        // The factor doubles while halving once more would still leave a side of 1024 or more. For
        // a 4000x3000 photo, sample 1 gives 2000 ≥ 1024 and becomes 2, then 4000/4 = 1000 and
        // 3000/4 = 750 stop the loop, so the photo is read at about 2000x1500.
        while (options.outWidth / (sample * 2) >= 1024 || options.outHeight / (sample * 2) >= 1024) {
            sample *= 2;
        }
        // Fresh options switch inJustDecodeBounds off, so this read returns a real bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = readBitmap(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per ARGB pixel, so a 2000x1500 bitmap needs 3,000,000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        // The character set tells ZXing how to turn the code's bytes into text, and TRY_HARDER
        // trades speed for more attempts at finding the code.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap readBitmap(String path, BitmapFactory.Options options) {
        // try-with-resources closes the stream. A missing or unreadable file ends in IOException
        // and a null result.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}

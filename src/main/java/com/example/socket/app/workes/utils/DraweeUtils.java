/*
 * Loads an image from a Uri into an ImageView through Picasso, scaled and centre-cropped to 400 by
 * 400.
 */
package com.example.socket.app.workes.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 图片加载工具
 */
public class DraweeUtils {

    private static String TAG = "DraweeUtils";

    public static void showThumb(Uri uri, ImageView draweeView) {

        // Skips the memory cache on read and write, so each call decodes again; the uri tag lets
        // callers pause or cancel by it.
        Picasso.with(SysUtil.getApplication())
                .load(uri)
                .resize(400,400)
                .tag(uri)
                .config(Bitmap.Config.ARGB_8888)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerCrop()
                .into(draweeView);
    }

}

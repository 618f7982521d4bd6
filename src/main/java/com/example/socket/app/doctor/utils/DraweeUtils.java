/*
 * Shows a 400x400 center-cropped thumbnail of the given Uri in an ImageView through Picasso,
 * skipping the memory cache on both read and store.
 */
package com.example.socket.app.doctor.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class DraweeUtils {
    private static String TAG = "DraweeUtils";
    public static void showThumb(Uri uri,ImageView draweeView){
        Picasso.with(SysUtil.getApplication())
                .load(uri)
                .resize(400, 400)
                .tag(uri)
                .config(Bitmap.Config.ARGB_8888)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerCrop()
                .into(draweeView);

    }
}

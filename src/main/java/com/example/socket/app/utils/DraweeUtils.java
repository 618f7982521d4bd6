/*
 * Loads an image Uri into an ImageView as a center-cropped thumbnail through Picasso, skipping the
 * memory cache for both reads and writes.
 */
package com.example.socket.app.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 图片加载工具类
 *
 */
public class DraweeUtils {
  private static String TAG = "DraweeUtils";

  /**
   * 加载缩略图
   *
   * @param uri      uri
   * @param draweeView ImageView
   */
  public static void showThumb(Uri uri, ImageView draweeView) {
    // The image is scaled to 400 by 400 pixels before center cropping, so the output is always
    // square.
    int width = 400, height = 400;
    Picasso.with(SysUtil.getApplication())
        .load(uri)
        .resize(width, height)
        .tag(uri)
        .config(Bitmap.Config.ARGB_8888)
        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        .centerCrop()
        .into(draweeView);
  }
}

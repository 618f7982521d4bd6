package com.lorvora.qywkclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a watermark image onto a copy of a picture in one corner. The margins are dp from the
 * picture's edges on the watermark's side.
 */
public class ImageWatermarkUtil {

    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        return createWaterMask(context, src, watermark, false, false, paddingLeft, paddingTop, 255);
    }

    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark,
                                                   int paddingLeft, int paddingBottom) {
        return createWaterMask(context, src, watermark, false, true, paddingLeft, paddingBottom, 255);
    }

    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark,
                                                 int paddingRight, int paddingTop) {
        return createWaterMask(context, src, watermark, true, false, paddingRight, paddingTop, 255);
    }

    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark,
                                                    int paddingRight, int paddingBottom) {
        return createWaterMask(context, src, watermark, true, true, paddingRight, paddingBottom, 255);
    }

    /**
     * Copy of src with watermark drawn at the given paint alpha (0..255), placed right or left
     * and bottom or top, the margins being dp.
     */
    static Bitmap createWaterMask(Context context, Bitmap src, Bitmap watermark, boolean right, boolean bottom,
                                  int horizontalDp, int verticalDp, int alpha) {
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (horizontalDp * density + 0.5f);
        int v = (int) (verticalDp * density + 0.5f);
        int left = right ? src.getWidth() - watermark.getWidth() - h : h;
        int top = bottom ? src.getHeight() - watermark.getHeight() - v : v;
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(watermark, left, top, paint);
        return result;
    }
}

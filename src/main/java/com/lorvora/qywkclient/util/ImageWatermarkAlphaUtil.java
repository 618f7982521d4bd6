/*
 * Each corner method passes its two margins on as the horizontal and vertical dp margins of
 * ImageWatermarkUtil.createWaterMask, picks the corner with the two flags, and turns the
 * transparency percent into the paint alpha. The result is a new bitmap, and src is left as it
 * was.
 */
package com.lorvora.qywkclient.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * ImageWatermarkUtil with a transparency: 0 draws the watermark opaque, 100 leaves it invisible.
 */
public class ImageWatermarkAlphaUtil {

    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop, int transparency) {
        return ImageWatermarkUtil.createWaterMask(context, src, watermark, false, false, paddingLeft, paddingTop, alpha(transparency));
    }

    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark,
                                                   int paddingLeft, int paddingBottom, int transparency) {
        return ImageWatermarkUtil.createWaterMask(context, src, watermark, false, true, paddingLeft, paddingBottom, alpha(transparency));
    }

    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark,
                                                 int paddingRight, int paddingTop, int transparency) {
        return ImageWatermarkUtil.createWaterMask(context, src, watermark, true, false, paddingRight, paddingTop, alpha(transparency));
    }

    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark,
                                                    int paddingRight, int paddingBottom, int transparency) {
        return ImageWatermarkUtil.createWaterMask(context, src, watermark, true, true, paddingRight, paddingBottom, alpha(transparency));
    }

    /** Transparency percent (0..100, as the watermark screen offers it) to paint alpha. */
    private static int alpha(int transparency) {
        // Out-of-range values are clamped first, so 150 acts as 100 and -5 acts as 0.
        int t = Math.max(0, Math.min(100, transparency));
        // Transparency 30 gives 255 * 70 / 100 = 178.5, rounded to 179; 0 gives 255 and 100 gives
        // 0.
        return Math.round(255 * (100 - t) / 100f);
    }
}

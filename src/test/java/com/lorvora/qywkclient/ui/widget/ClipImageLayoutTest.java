/*
 * Runs the photo crop screen on a known picture under native graphics. Four vertical colour
 * stripes are put on its zoom view and confirm is tapped. The test then checks both the multipart
 * upload and the file written under the app's Qywk folder. The saved image is decoded and sampled
 * at mid-height to show that the square frame kept the green and blue stripes, and near maps each
 * sample to a stripe colour because the saved pixels shift slightly.
 */
package com.lorvora.qywkclient.ui.widget;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.CutPhotoActivity;
import com.lorvora.qywkclient.util.common.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics are needed so that drawing and saving produce real pixels to sample.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageLayoutTest extends AppTestBase {

    private static final int[] STRIPES = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Test
    public void cropScreenUploadsThePartInsideTheSquareFrame() throws Exception {
        signIn();
        backend.put("setting/updateImg", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":null}");
        // BitmapFactory.decodeFile cannot close its file under native graphics on Java 17 (Robolectric
        // would need java.io opened), so the screen gets no file and the halved picture it would
        // show is put on its crop view: four upright stripes, the frame covering the middle two
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPhotoActivity.class)
                .putExtra(CutPhotoActivity.Msg_Photo_Path, (String) null);
        CutPhotoActivity screen = Robolectric.buildActivity(CutPhotoActivity.class, intent).setup().get();
        // The picture is 200 by 100 pixels with stripes 50 wide: red 0–50, green 50–100, blue
        // 100–150 and yellow 150–200.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < STRIPES.length; i++) {
            paint.setColor(STRIPES[i]);
            new Canvas(picture).drawRect(i * 50, 0, i * 50 + 50, 100, paint);
        }
        ((ClipImageLayout) screen.findViewById(R.id.cl_layout_cut)).getZoomImageView().setImageBitmap(picture);

        text(screen.getWindow().getDecorView(), "确定").performClick();
        waitFor("upload", () -> screen.isFinishing());
        // The upload is a multipart form with the picture in a part named img.
        assertTrue(backend.last("setting/updateImg").body.contains("name=\"img\""));

        File[] saved = new File(FileUtil.getSDPath(screen) + "/Qywk/").listFiles();
        // Exactly one saved file is expected in the folder.
        assertEquals(1, saved.length);
        Bitmap clipped;
        try (InputStream in = new FileInputStream(saved[0])) {
            clipped = BitmapFactory.decodeStream(in);
        }
        assertEquals(clipped.getWidth(), clipped.getHeight());
        int mid = clipped.getHeight() / 2;
        assertEquals(Color.GREEN, near(clipped.getPixel(3, mid)));
        // Samples are taken a few pixels in from each edge and from each side of the centre, so
        // blending at stripe borders does not decide the colour. The left half must be green and
        // the right half blue.
        assertEquals(Color.GREEN, near(clipped.getPixel(clipped.getWidth() / 2 - 3, mid)));
        assertEquals(Color.BLUE, near(clipped.getPixel(clipped.getWidth() / 2 + 3, mid)));
        assertEquals(Color.BLUE, near(clipped.getPixel(clipped.getWidth() - 4, mid)));
    }

    /** The stripe colour a (JPEG-shifted) pixel is closest to. */
    private static int near(int pixel) {
        // best starts at 0, but the first stripe always replaces it because any distance is below
        // Long.MAX_VALUE.
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int c : STRIPES) {
            long dr = Color.red(c) - Color.red(pixel);
            long dg = Color.green(c) - Color.green(pixel);
            long db = Color.blue(c) - Color.blue(pixel);
            // Uses squared RGB distance, and ties keep the earlier stripe. For example, the pixel
            // (240, 20, 10) is 15²+20²+10² = 725 from red and much farther from the rest, so it
            // maps to red.
            if (dr * dr + dg * dg + db * db < bestDistance) {
                bestDistance = dr * dr + dg * dg + db * db;
                best = c;
            }
        }
        return best;
    }
}

/*
 * Stacks two children in a FrameLayout: a ZoomImageView that draws the picture through a Matrix,
 * and a BorderView above it that shades everything but the frame. The view, the border and clip()
 * all compute the frame with the same frame() method, so what is shaded, what is fitted and what
 * is cut agree. Setting a drawable or a size change refits the picture to cover the frame, and
 * touch then pans and pinch-zooms the matrix. clip() redraws the image view into a bitmap the size
 * of the layout and cuts the frame out of it.
 */
package com.lorvora.qywkclient.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Square crop for avatars and logos: the picture (set on getZoomImageView()) can be moved with one
 * finger and zoomed with two under a square frame; clip() gives the part inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView mZoomImageView;
    /**
     * 20 dp converted to pixels, for example 60 px at density 3.0.
     */
    private final int mHorizontalPadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mZoomImageView = new ZoomImageView(context);
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // BorderView is added second so it draws above the picture. As a plain view that is not
        // clickable, it lets touches fall through to the image view beneath.
        addView(new BorderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getZoomImageView() {
        return mZoomImageView;
    }

    /** The picture inside the square frame, as shown. */
    public Bitmap clip() {
        // The bitmap is sized to the layout, which the image view fills. Before layout, a width or
        // height of 0 makes createBitmap throw.
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mZoomImageView.draw(new Canvas(shown));
        Rect frame = frame();
        // The cut is taken in view pixels, so the result is frame-sized on screen rather than at
        // the source picture's resolution: a 1080-wide view with 60 px padding gives a 960x960
        // bitmap.
        return Bitmap.createBitmap(shown, frame.left, frame.top, frame.width(), frame.height());
    }

    /** The square frame: as wide as the view less the side padding, centred. */
    private Rect frame() {
        // On a 1080x1920 view with 60 px padding, side is min(960, 1920) = 960, while on a wide,
        // short view the height wins. Math.max keeps side at least 1 before layout.
        int side = Math.max(1, Math.min(getWidth() - 2 * mHorizontalPadding, getHeight()));
        // In the 1080x1920 example, left = (1080 - 960) / 2 = 60 and top = (1920 - 960) / 2 = 480.
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    private class ZoomImageView extends ImageView {
        private final Matrix mMatrix = new Matrix();
        private final ScaleGestureDetector mScaleDetector;
        private float mLastX;
        private float mLastY;
        private int mLastPointerCount;

        ZoomImageView(Context context) {
            super(context);
            // The MATRIX scale type makes the view draw through mMatrix alone, so every fit, pan
            // and zoom below goes through it.
            setScaleType(ScaleType.MATRIX);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scaling around the focus point keeps the spot between the fingers in place
                    // while zooming.
                    mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Refits on each new picture, which discards any earlier pan or zoom.
            fitFrame();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitFrame();
        }

        /** Scales the picture to just cover the frame and centres it. */
        private void fitFrame() {
            Drawable d = getDrawable();
            // Returns early before layout, or for drawables without an intrinsic size (a plain
            // colour reports -1), since the scale divides by those sizes.
            if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                return;
            }
            int side = frame().width();
            // Taking the larger ratio makes the short side fill the frame: a 2000x1000 picture in
            // a 960 frame gets max(0.48, 0.96) = 0.96 and becomes 1920x960.
            float scale = Math.max((float) side / d.getIntrinsicWidth(), (float) side / d.getIntrinsicHeight());
            mMatrix.reset();
            // The order matters: move the picture's centre to the origin, scale it, then move it
            // to the view centre, which is also the frame centre.
            mMatrix.postTranslate(-d.getIntrinsicWidth() / 2f, -d.getIntrinsicHeight() / 2f);
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            setImageMatrix(mMatrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            // The position of all pointers is averaged, so one finger and two fingers both pan by
            // the same centroid.
            float x = 0;
            float y = 0;
            int count = event.getPointerCount();
            for (int i = 0; i < count; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x /= count;
            y /= count;
            // Adding or lifting a finger makes the centroid jump, and resetting the last position
            // here stops that jump from moving the picture.
            if (count != mLastPointerCount) {
                mLastX = x;
                mLastY = y;
            }
            mLastPointerCount = count;
            // Two-finger moves pan by the centroid here as well as zooming through the detector.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Resetting the count to 0 makes the next gesture start fresh, since its pointer
                // count will differ.
                mLastPointerCount = 0;
            }
            // Consumes every event so the detector and the pan code receive the whole gesture.
            return true;
        }
    }

    /** Darkens everything outside the frame and outlines it. */
    private class BorderView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect frame = frame();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xAA000000);
            // Four rectangles cover everything outside the frame: full-width bands above and
            // below, then the left and right pieces between them, so no pixel is shaded twice.
            canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.WHITE);
            // The outline is drawn after the shade so it sits on top of the frame's edge.
            canvas.drawRect(frame, mPaint);
        }
    }
}

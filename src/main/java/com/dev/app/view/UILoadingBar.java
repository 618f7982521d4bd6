/*
 * Draws a 270-degree arc that moves on 12 degrees every 30 ms while the view is visible and
 * attached, so one turn takes 30 frames. Each full turn moves on to the next colour in the array.
 */
package com.dev.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc loading indicator; with several colours the arc changes colour on every turn.
 */
public class UILoadingBar extends View {
    private static final long FRAME_MS = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = new int[]{Color.GRAY};
    private int angle;
    private int turns;

    public UILoadingBar(Context context) {
        this(context, null);
    }

    public UILoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36dp, cut down to the parent's limits through resolveSize.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side and at least 2px, and the oval is inset by it
        // so the thick line stays inside the view.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // turns counts full turns: with three colours, the fifth turn (turns 4) uses colors[4 %
        // 3], that is colors[1].
        paint.setColor(colors[turns % colors.length]);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, angle, 270, false, paint);
        // Each frame posts the next one. Once the view is hidden or detached, no frame is posted
        // and the spin stops.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            angle += 12;
            if (angle >= 360) {
                angle -= 360;
                turns++;
            }
            postInvalidateDelayed(FRAME_MS);
        }
    }
}

/*
 * A ScrollView that declines to intercept gestures that are mostly horizontal. Horizontally
 * scrolling children keep those gestures, while vertical drags still scroll this view.
 */
package com.dev.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class UIHeadScrollView extends ScrollView {
    private float mLastMotionX; // 记录最后一次事件时的X坐标
    private float mLastMotionY; // 记录最后一次事件时的Y坐标

    public UIHeadScrollView(Context context) {
        super(context);
    }

    public UIHeadScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // 当前移动的X坐标
        final float x = ev.getX();
        // 当前移动的Y坐标
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event records the anchor, so later move distances are measured
                // from where the touch began, not from the previous move.
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 这个数值>0表示向右滑动，<0表示向左滑动
                final float dx_move = x - mLastMotionX;
                // 水平滑动的距离
                final float xDiff_move = Math.abs(dx_move);
                // 垂直滑动的距离
                final float yDiff_move = Math.abs(y - mLastMotionY);
                // 水平滑动的距离>垂直滑动的距离就不拦截，否则交给ScrollView处理
                if (xDiff_move > yDiff_move) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

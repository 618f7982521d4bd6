/*
 * Edge-swipe-to-close container for an activity's window content. attachToActivity must run first:
 * it moves the decor's first child into this layout, and the touch methods do nothing until
 * contentView is set. A touch starting within edgeSize of the left edge is tracked, and it becomes
 * a drag once it moves right more than the touch slop and more than vertically. Interception lets
 * the drag take the gesture from child views. On release the content finishes or slides back,
 * depending on distance and fling speed.
 */
package com.dev.app.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's window content and lets a rightward drag that starts within the edge size
 * of the left edge move it aside; released past a third of the width (or flung right) the content
 * slides out and the activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * On a 1080 px wide layout, a release past 0.3 × 1080 = 324 px finishes the activity.
     */
    private static final float FINISH_FRACTION = 0.3f;
    private static final long SLIDE_MS = 200;

    private Activity activity;
    private View contentView;
    private int edgeSize;
    private boolean enable = true;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean tracking;
    private boolean dragging;
    private float downX, downY;

    public SwipeBackLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a fast rightward fling finishes a short drag.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        // 20 dp in pixels: at density 3 that is 60 px from the left edge.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    /** Width in pixels of the strip along the left edge where a swipe may start. */
    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Moves the activity's window content into this layout, which takes its place in the decor. */
    public void attachToActivity(Activity activity) {
        // The first decor child is moved into this layout, and this layout takes its place, so
        // translating contentView moves the whole screen.
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        // Without an attached content view there is nothing to slide, so the activity finishes at
        // once.
        if (contentView == null) {
            activity.finish();
            return;
        }
        // Slides the content one full width to the right, then finishes with no transition
        // animation, because the screen is already off view.
        contentView.animate().translationX(getWidth()).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event to the children, so a disabled layout or one without
        // content never takes a gesture.
        if (!enable || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new touch decides afresh whether it started in the edge strip, and it
                // clears any earlier drag.
                tracking = downX <= edgeSize;
                dragging = false;
                startVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                float dx = ev.getX() - downX;
                // A mostly vertical move, or one not past the slop, leaves the gesture with the
                // children. Once dragging, this returns true and the layout takes the gesture.
                if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            // Any action other than down and move, such as up or cancel, ends the tracking, so a
            // later move cannot start a drag.
            default:
                tracking = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || contentView == null) {
            return false;
        }
        int action = ev.getActionMasked();
        // This DOWN reaches here only when no child consumed it. Returning tracking keeps the
        // gesture only when it began in the edge strip.
        if (action == MotionEvent.ACTION_DOWN) {
            // onInterceptTouchEvent has seen this DOWN; keep the gesture when it began at the edge
            return tracking;
        }
        trackVelocity(ev);
        // Clamped at 0, so moving left of the start point leaves the content at 0 and never shifts
        // it left.
        float dx = Math.max(0, ev.getX() - downX);
        if (!dragging) {
            // When no child took the touch, the drag is detected here rather than in
            // onInterceptTouchEvent, under the same rule.
            if (action == MotionEvent.ACTION_MOVE && tracking && dx > touchSlop
                    && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
            } else {
                if (action != MotionEvent.ACTION_MOVE) {
                    tracking = false;
                }
                return tracking;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                contentView.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                tracking = false;
                // 1000 gives the velocity in pixels per second, the same unit as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Only UP can finish the activity. A CANCEL always slides back, whatever the
                // distance.
                if (action == MotionEvent.ACTION_UP
                        && (dx > getWidth() * FINISH_FRACTION || velocity > minFlingVelocity)) {
                    scrollToFinishActivity();
                } else {
                    contentView.animate().translationX(0).setDuration(SLIDE_MS).start();
                }
                break;
        }
        return true;
    }

    /**
     * One tracker is obtained lazily and reused. It is cleared for each gesture so old movements
     * do not skew the speed.
     */
    private void startVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        velocityTracker.addMovement(ev);
    }

    /**
     * Movements before the first DOWN, when no tracker exists yet, are ignored.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }
}

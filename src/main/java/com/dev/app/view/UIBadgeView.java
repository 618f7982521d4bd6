/*
 * Wraps a target view in a new FrameLayout at the target's old place and stacks a rounded red
 * badge over it. The constructor moves the target into the frame and places the badge by the
 * gravity that badgePosition gives. setBadgePosition changes that gravity later, and show() makes
 * the badge visible.
 */
package com.dev.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge. Built for a target view it wraps the target in a frame and sits on one
 * of its corners. Hidden until show().
 */
public class UIBadgeView extends TextView {
    /** Badge positions on the target: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
    private int badgePosition = 2;

    /**
     * The target must already sit in a ViewGroup parent. The frame takes the target's index and
     * layout params, so the surrounding layout sees the frame where the target was.
     */
    public UIBadgeView(Context context, View target) {
        super(context);
        init();
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, params);
        // The target fills the frame, so the frame is as big as the target was and the badge lies
        // over one of its corners.
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
    }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(16));
        setPadding(dp(4), 0, dp(4), 0);
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        // Before the badge is in a frame, only the field changes. Inside one, the new gravity is
        // applied and a layout pass is requested.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity();
            requestLayout();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private int gravity() {
        switch (badgePosition) {
            case 1:
                return Gravity.LEFT | Gravity.TOP;
            case 3:
                return Gravity.LEFT | Gravity.BOTTOM;
            case 4:
                return Gravity.RIGHT | Gravity.BOTTOM;
            case 5:
                return Gravity.CENTER;
            default:
                // Position 2 and any value not listed give top right.
                return Gravity.RIGHT | Gravity.TOP;
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 8dp at density 1.5 gives 12.5, cast down to 12, while 3dp
        // at 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

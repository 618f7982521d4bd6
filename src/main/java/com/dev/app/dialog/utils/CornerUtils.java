package com.dev.app.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded-corner backgrounds and pressed-state selectors for dialog parts.
 */
public class CornerUtils {

    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }

    /** radii: eight values, x/y pairs clockwise from the top-left corner. */
    public static Drawable cornerDrawable(int bgColor, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * Button background for a dialog's bottom row: position 0 rounds the bottom-left corner,
     * 1 the bottom-right corner, any other value both.
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int position) {
        float left = position == 1 ? 0 : radius;
        float right = position == 0 ? 0 : radius;
        float[] radii = new float[]{0, 0, 0, 0, right, right, left, left};
        return selector(cornerDrawable(normalColor, radii), cornerDrawable(pressColor, radii));
    }

    /**
     * Background for item itemPosition of itemTotal stacked items: a single item is rounded all
     * round, the first at the top, the last at the bottom, the others not at all.
     */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor,
                                                     int itemTotal, int itemPosition) {
        float top = itemPosition == 0 ? radius : 0;
        float bottom = itemPosition == itemTotal - 1 ? radius : 0;
        float[] radii = new float[]{top, top, top, top, bottom, bottom, bottom, bottom};
        return selector(cornerDrawable(normalColor, radii), cornerDrawable(pressColor, radii));
    }

    private static StateListDrawable selector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}

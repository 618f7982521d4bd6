/*
 * Shows five adapter rows as child views and rebuilds them all from the adapter whenever the
 * current item, the colours or the adapter's data change. The wheel takes every touch event
 * itself. Each full item height dragged moves the current item by one, and a tap without movement
 * selects the tapped row. setCurrentItem reports each real change to the changing listeners in the
 * order they were added.
 */
package com.dev.app.view.datetimepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing five items of its adapter with the current one in the middle.
 * Dragging moves one item per item height, a tap selects the tapped item, and every change of the
 * current item is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Rows above and below the middle: 2 for five visible rows.
     */
    private static final int HALF = VISIBLE_ITEMS / 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int defaultTxtColor = Color.GRAY;
    private int selectedTxtColor = Color.BLACK;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Registered only on the current adapter, so that its data changes rebuild the rows.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };
    private final int touchSlop;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into item moves; positive means downward.
     */
    private float dragged;
    /**
     * Set once the drag passes the touch slop, which turns the gesture from a tap into a drag.
     */
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDefaultTxtColor(int defaultTxtColor) {
        this.defaultTxtColor = defaultTxtColor;
        rebuild();
    }

    public void setSelectedTxtColor(int selectedTxtColor) {
        this.selectedTxtColor = selectedTxtColor;
        rebuild();
    }

    /** The current item is kept; an index past the new adapter's end shows an empty middle row. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Indexes outside the adapter are ignored; the change is shown at once either way. */
    public void setCurrentItem(int index, boolean animated) {
        // An index equal to the current one returns early, so listeners hear only real changes.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Iterates over a copy so that a listener may add listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Rows are made anew, with no view passed for reuse. Positions before 0 or past the end get
     * empty rows: with currentItem 0, the first two rows are empty and the middle row shows item
     * 0.
     */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int offset = -HALF; offset <= HALF; offset++) {
            int index = currentItem + offset;
            View item = index >= 0 && index < count
                    ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // The wheel's own colours override the adapter's for TextView rows, and the middle row
            // gets selectedTxtColor.
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(offset == 0 ? selectedTxtColor : defaultTxtColor);
            }
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        // Uses the first row's laid-out height, or 40dp before layout.
        int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never get touches; the wheel handles every gesture itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                moved = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                moved |= Math.abs(dragged) > touchSlop;
                int height = itemHeight();
                // Dragging down shows earlier items: with 40px rows, 85px down moves two items
                // back and leaves 5px. At the first item setCurrentItem ignores the move, but the
                // distance is still used up.
                while (dragged >= height) {
                    dragged -= height;
                    setCurrentItem(currentItem - 1);
                }
                while (dragged <= -height) {
                    dragged += height;
                    setCurrentItem(currentItem + 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The tapped row is y divided by the row height, counted from the middle: y
                    // 130 with 40px rows is row 3, which selects the item after the current one.
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight()) - HALF);
                }
                return true;
            default:
                return true;
        }
    }
}

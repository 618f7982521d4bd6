// A stand-in for the me.weyye.library.colortrackview library, written from this project's callers.
package me.weyye.library.colortrackview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager (titles from getPageTitle). While the pager
 * is swiped the title colour moves from the current tab to the next one; the selected tab has
 * the selected colour and an indicator line of the set height below it. Tapping a tab turns the
 * pager to its page.
 */
public class ColorTrackTabLayout extends HorizontalScrollView {

    /**
     * These colours are fixed in this stub. The library's layout takes its normal and selected
     * title colours from the tab text attributes set on it.
     */
    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFF24AD9D;

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private int tabPaddingLeft;
    private int tabPaddingRight;
    private ViewPager viewPager;
    private int position;
    private float offset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            track(pos, positionOffset);
        }

        @Override
        public void onPageSelected(int pos) {
            track(pos, 0);
        }
    };

    public ColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Height in pixels of the line under the selected tab; 0 draws none. */
    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        strip.invalidate();
    }

    /** Space in pixels left and right of each tab title. */
    public void setTabPaddingLeftAndRight(int left, int right) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
        }
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        strip.removeAllViews();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        track(pager.getCurrentItem(), 0);
    }

    private void track(int pos, float positionOffset) {
        position = pos;
        offset = positionOffset;
        for (int i = 0; i < strip.getChildCount(); i++) {
            // This stub tints each whole title with one blended colour. The library's tabs instead
            // paint the title text partly in the selected colour and partly in the normal colour,
            // split at the point the page swipe has reached.
            float share = i == pos ? 1 - positionOffset : (i == pos + 1 ? positionOffset : 0);
            ((TextView) strip.getChildAt(i)).setTextColor(blend(NORMAL_COLOR, SELECTED_COLOR, share));
        }
        View current = strip.getChildAt(pos);
        if (current != null && positionOffset == 0) {
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
        strip.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        View current = strip.getChildAt(position);
        if (indicatorHeight <= 0 || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = strip.getChildAt(position + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        canvas.drawRect(left, strip.getHeight() - indicatorHeight, right, strip.getHeight(), indicatorPaint);
    }

    private static int blend(int from, int to, float share) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * share);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * share);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * share);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * share);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}

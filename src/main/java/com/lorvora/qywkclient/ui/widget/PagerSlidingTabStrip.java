/*
 * Wraps a horizontal row of tabs built from a ViewPager's adapter and paints the indicator itself
 * in onDraw. setViewPager stores the pager, registers the page listener and builds the tabs. The
 * listener then keeps currentPosition and currentPositionOffset up to date and scrolls the row,
 * and onDraw reads those two fields to place the line between the current tab and the next.
 * setShouldExpand and setTextColor also work on tabs already built, so they can be called before
 * or after setViewPager.
 */
package com.lorvora.qywkclient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

/**
 * Tabs titled by a ViewPager's page titles, with an indicator line under the current page that
 * follows the pager as it scrolls; tapping a tab turns the pager to its page. Each tab holds its
 * title and a red dot (id vw_message_point, hidden at first) that screens use as a new-message mark.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; each of its children is a tab whose child 0 is the title
     * TextView, the order setTextColor depends on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Written by the page listener and setViewPager, read by onDraw; the offset runs from 0 toward
     * 1 as the pager moves to the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int indicatorColor = Color.DKGRAY;
    private int indicatorHeight;
    private int textColor = Color.DKGRAY;
    private boolean shouldExpand;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab in the strip: tab left 200, tab width 100, offset 0.5 and strip
                // width 400 give 250 - 150 = 100; HorizontalScrollView clamps values past either
                // end.
                scrollTo((int) (tab.getLeft() + positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            invalidate();
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this flag the view skips onDraw, and the indicator would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first keeps a second call with the same pager from registering the listener
        // twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        buildTabs();
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public void setTextColor(int textColor) {
        // Stored as well, so tabs that buildTabs makes later get the same colour.
        this.textColor = textColor;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) ((LinearLayout) tabsContainer.getChildAt(i)).getChildAt(0)).setTextColor(textColor);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** Height of the indicator line in pixels. */
    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /** true: the tabs share the strip's width equally; false: each tab is as wide as its title. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            buildTabs();
        }
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        // A pager without an adapter gives an empty strip.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied so each click listener keeps its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setSingleLine();
            title.setTextColor(textColor);
            tab.addView(title);
            View point = new View(getContext());
            point.setId(R.id.vw_message_point);
            point.setBackgroundColor(Color.RED);
            point.setVisibility(GONE);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            pointParams.gravity = Gravity.TOP;
            pointParams.leftMargin = dp(2);
            tab.addView(point, pointParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the strip evenly; otherwise each tab wraps its
            // title.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null before tabs exist or when the position is past the last tab, and then no line is
        // drawn.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        View nextTab = tabsContainer.getChildAt(currentPosition + 1);
        // At offset 0, or on the last tab, the line sits exactly under the current tab; otherwise
        // both edges move toward the next tab: current 0..100, next 100..250 and offset 0.4 give
        // 40..160.
        if (nextTab != null && currentPositionOffset > 0f) {
            left += currentPositionOffset * (nextTab.getLeft() - left);
            right += currentPositionOffset * (nextTab.getRight() - right);
        }
        indicatorPaint.setColor(indicatorColor);
        // The line runs along the strip's bottom edge, indicatorHeight pixels tall (2 dp unless
        // set).
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        // Truncates, so 12 dp at density 1.5 is 18 px and 2 dp at density 1.33 is 2 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}

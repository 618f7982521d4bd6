/*
 * Scroll variant: it moves the single child declared in XML into a PullRefreshScrollView built
 * from the base layout. Any content then gains pull refresh and load more through the base
 * listener.
 */
package com.dev.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dev.app.R;
import com.dev.app.view.pullrefreshview.OnRefreshListener;
import com.dev.app.view.pullrefreshview.PullRefreshScrollView;

public class UIRefreshScrollLayoutView  extends UIBaseRefreshLayoutView {

    protected PullRefreshScrollView scrollView;

    public UIRefreshScrollLayoutView(Context context) {
        super(context);
    }

    public UIRefreshScrollLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child must be detached first, because Android refuses to add a view that already has
        // a parent.
        View childView=getChildAt(0);
        removeView(childView);
        OnRefreshListener onRefreshListener = super.createView(R.layout.scroll_refresh_view);
        scrollView = (PullRefreshScrollView) findViewById(R.id.scrollview);
        scrollView.setOnRefreshListener(onRefreshListener);
        scrollView.addChildView(childView);
    }

    public void addChildView(View contentView) {
        scrollView.addChildView(contentView);
    }


    /**
     * Unlike addChildView, this clears every view inside the scroll view first, so it replaces the
     * content instead of adding to it.
     */
    public void addContentView(View contentView){
        scrollView.removeAllViews();
        scrollView.addView(contentView);
    }

    @Override
    public void stopRefresh() {
        // Ends both the pull-refresh and the load-more animation.
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
    }


    @Override
    public void enableRefresh(boolean enable) {
        scrollView.setPullRefreshEnable(enable);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        scrollView.setPullLoadEnable(enable);
    }


    public PullRefreshScrollView getScrollView() {
        return scrollView;
    }
}

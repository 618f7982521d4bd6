/*
 * Adds load-more to SwipeRefreshLayout by watching every touch in dispatchTouchEvent, ahead of the
 * refresh gesture and the content. A downward pull still triggers the platform refresh, forwarded
 * to the custom listener's onRefresh. An upward drag released at the content's bottom calls
 * onLoadMore. The loadingMore flag blocks a second load until stopRefresh clears it together with
 * the refresh spinner.
 */
package com.dev.app.view.pullrefreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout around one content view that also loads more: an upward drag released
 * while the content cannot scroll further down calls onLoadMore, once until stopRefresh().
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    /**
     * Kept for onLoadMore, which the platform listener interface lacks.
     */
    private com.dev.app.view.pullrefreshview.OnRefreshListener onRefreshListener;
    private View contentView;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public SwipeRefreshView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addContentView(View contentView) {
        this.contentView = contentView;
        addView(contentView);
    }

    /**
     * The platform listener is wrapped so a pull-down refresh reaches the same custom listener. A
     * null listener is stored, and the wrapper then does nothing.
     */
    public void setOnRefreshListener(final com.dev.app.view.pullrefreshview.OnRefreshListener listener) {
        onRefreshListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /** Ends a refresh or a load-more. */
    public void stopRefresh() {
        setRefreshing(false);
        loadingMore = false;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Every event is passed on to super afterwards, so the refresh gesture and the content's own
     * scrolling are unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Down minus up positive means the finger moved up. With a slop of 8 px, down 500
                // and up 480 gives 20 > 8. canScrollVertically(1) false means the content is at
                // its bottom, and no load starts during a refresh or another load.
                if (downY - ev.getY() > touchSlop && enableLoadMore && !loadingMore && !isRefreshing()
                        && contentView != null && !contentView.canScrollVertically(1)
                        && onRefreshListener != null) {
                    // Set before the callback, so a second release during the load cannot call it
                    // again.
                    loadingMore = true;
                    onRefreshListener.onLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

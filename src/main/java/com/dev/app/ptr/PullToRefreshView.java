package com.dev.app.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh container around one content view. A pull down (or autoRefresh()) runs onRefresh
 * while isRefreshing() is true; setRefreshing(false) ends it. Where setLoadMoreOnPullUp(true) was
 * called, a pull up on content that is already at its end runs onRefresh with isRefreshing() false:
 * load more, for screens that have no load-more of their own.
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    private OnRefreshListener onRefreshListener;
    private float downY;
    private boolean atEndOnDown;
    private boolean loadMoreOnPullUp;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        onRefreshListener = listener;
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setLoadMoreOnPullUp(boolean loadMoreOnPullUp) {
        this.loadMoreOnPullUp = loadMoreOnPullUp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(getChildCount() - 1);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atEndOnDown = content != null && !content.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && loadMoreOnPullUp && atEndOnDown
                && onRefreshListener != null && !isRefreshing()
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            onRefreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Shows the refresh indicator at once and, when notify is true, calls onRefresh. */
    public void autoRefresh(boolean notify) {
        setRefreshing(true);
        if (notify && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * Called when a refresh starts.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}

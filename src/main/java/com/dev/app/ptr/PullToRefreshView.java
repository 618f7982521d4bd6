package com.dev.app.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down refresh container around one content view. onRefresh runs while isRefreshing() is
 * true, both for a pull and for autoRefresh(); setRefreshing(false) ends it.
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    private OnRefreshListener onRefreshListener;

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

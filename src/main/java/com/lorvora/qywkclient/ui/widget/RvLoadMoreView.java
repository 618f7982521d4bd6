/*
 * The swipe-menu list drives this footer through its four LoadMoreView callbacks, each of which
 * sets the visibility, the spinner and the message. Only onWaitToLoadMore hands over a listener,
 * which a tap on the footer then calls.
 */
package com.lorvora.qywkclient.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Footer of a SwipeMenuRecyclerView that shows the load-more state: loading, no more / no data,
 * tap to load more, or the error message.
 */
public class RvLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

    private final ProgressBar mProgressBar;
    private final TextView mTvMessage;
    /**
     * Set only by onWaitToLoadMore and cleared by onLoading and onLoadFinish, so taps do nothing
     * while loading or after the end.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

    public RvLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // 12 dp in pixels; the spinner below is twice that, 24 dp square.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(padding * 2, padding * 2));
        mTvMessage = new TextView(context);
        addView(mTvMessage);
        // Stays hidden until the list reports its first state.
        setVisibility(GONE);
        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        mLoadMoreListener = null;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setText("正在加载…");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        mLoadMoreListener = null;
        if (hasMore) {
            // INVISIBLE rather than GONE, so the footer keeps its height while more pages remain.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // dataEmpty picks the empty-list text over the end-of-list text.
        mTvMessage.setText(dataEmpty ? "暂无数据" : "没有更多数据了");
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText("点击加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText(errorMessage);
    }

    /** A tap while waiting asks for the next page. */
    @Override
    public void onClick(View v) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}

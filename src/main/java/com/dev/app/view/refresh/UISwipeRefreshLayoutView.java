/*
 * Swipe variant: the constructor builds a SwipeRefreshView, and after inflation the first XML
 * child is placed inside it. createView then adds it to this layout together with the empty layout
 * and the refresh listener. Load more can be toggled, and stopRefresh calls only the widget's
 * stopRefresh.
 */
package com.dev.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dev.app.R;
import com.dev.app.view.pullrefreshview.OnRefreshListener;
import com.dev.app.view.pullrefreshview.SwipeRefreshView;

public class UISwipeRefreshLayoutView extends UIBaseRefreshLayoutView {

    private SwipeRefreshView swipeRefreshView;

    private ScrollView scrollView;

    public UISwipeRefreshLayoutView(Context context) {
        super(context);
        init();
    }

    public UISwipeRefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Built in the constructor so that it exists when onFinishInflate runs.
        swipeRefreshView = new SwipeRefreshView(getContext());
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeColors(getContext().getResources().getColor(R.color.color_loading));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view=getChildAt(0);
        // Only the first child is kept; any other XML children are dropped here.
        removeAllViews();
        // non-scrollable content is wrapped in a ScrollView
        if(!(view instanceof ScrollView)&&!(view instanceof ListView)) {
            scrollView = new ScrollView(getContext());
            scrollView.addView(view);
            view=scrollView;
        }
        swipeRefreshView.addContentView(view);
        OnRefreshListener onRefreshListener = createView(swipeRefreshView);
        swipeRefreshView.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Null when the XML child was already a ScrollView or a ListView, since no wrapper was created
     * then.
     */
    public ScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public void stopRefresh() {
        swipeRefreshView.stopRefresh();
    }

    @Override
    public void enableRefresh(boolean enable) {
    }

    @Override
    public void enableLoadMore(boolean enable) {
        swipeRefreshView.setEnableLoadMore(enable);
    }


    public SwipeRefreshView getSwipeRefreshView() {
        return swipeRefreshView;
    }
}

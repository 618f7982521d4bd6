/*
 * Activity base that wraps a content view in a UIEmptyLayout, which switches between loading,
 * empty, error and content states. The layout's onLoadData callback is forwarded to this
 * activity's onLoadData, which subclasses override to fetch data. Call initEmptyView before any
 * method that uses emptyLayout: the show, start and drawable setters would throw
 * NullPointerException, while the view setters skip silently. Set the click listeners before
 * initEmptyView, because they are read only at that point.
 */
package com.dev.app.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dev.app.view.empty.UIEmptyLayout;

import java.util.List;

public class BaseEmptyLayoutActivity extends FragmentActivity {
    protected UIEmptyLayout emptyLayout;
    private View.OnClickListener onErrorClickListener, onEmptyClickListener;

    /**
     * Creates a new layout on each call and replaces the field. With no error listener set, a
     * default one that reloads is installed; the empty listener is passed through as is, even when
     * null.
     */
    protected UIEmptyLayout initEmptyView(View contentView) {
        emptyLayout = new UIEmptyLayout(this) {
            @Override
            public void onLoadData() {
                BaseEmptyLayoutActivity.this.onLoadData();
            }
        };
        if (onErrorClickListener == null) {
            onErrorClickListener = new ErrorClickListener();
        }
        emptyLayout.setOnEmptyClickListener(onEmptyClickListener);
        emptyLayout.setOnErrorClickListener(onErrorClickListener);
        emptyLayout.initEmptyView(contentView);
        return emptyLayout;
    }

    public void setErrorDrawableId(int errorDrawableId) {
        emptyLayout.setErrorDrawableId(errorDrawableId);
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        emptyLayout.setEmptyDrawableId(emptyDrawableId);
    }

    public void startLoadData() {
        emptyLayout.startLoadData();
    }

    public void showEmptyView() {
        emptyLayout.showEmptyView();
    }

    public void showContentView() {
        emptyLayout.showContentView();
    }

    public void showErrorView() {
        emptyLayout.showErrorView();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyView(emptyView);
        }
    }

    public void setErrorView(View errorView) {
        if (emptyLayout != null) {
            emptyLayout.setErrorView(errorView);
        }
    }

    public void setLoadingView(View loadingView) {
        if (emptyLayout != null) {
            emptyLayout.setLoadingView(loadingView);
        }
    }

    public void setEmptyView(int emptyViewId) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyView(emptyViewId);
        }
    }

    public void setErrorView(int errorViewId) {
        if (emptyLayout != null) {
            emptyLayout.setErrorView(errorViewId);
        }
    }

    public void setLoadingView(int loadingViewId) {
        if (emptyLayout != null) {
            emptyLayout.setLoadingView(loadingViewId);
        }
    }

    /**
     * Takes effect only for layouts created by later initEmptyView calls.
     */
    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
        this.onEmptyClickListener = onEmptyClickListener;
    }

    public void setHasCheckNetwork(boolean hasCheckNetwork) {
        emptyLayout.setHasCheckNetwork(hasCheckNetwork);
    }

    // null 显示异常，空列表显示空数据，其他显示内容
    public <T> void stopLoadData(T t) {
        // Only List is inspected, so a zero-length array or an empty Map still shows content. For
        // example, an empty ArrayList shows the empty view and a one-element list shows content.
        if(t == null){
            showErrorView();
            return;
        }
        if(t instanceof List){
            List<?> lists = (List<?>) t;
            if(lists.size()>0){
                showContentView();
            }else{
                showEmptyView();
            }
        }else{
            showContentView();
        }
    }

    /**
     * Hook for subclasses, invoked through the UIEmptyLayout's onLoadData callback.
     */
    public void onLoadData() {

    }

    /**
     * Default error-view click: calls startLoadData on the layout again.
     */
    private class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startLoadData();
        }
    }
}

/*
 * Drives a UIEmptyLayoutView through loading, content, empty and error states around a subclass's
 * onLoadData. startLoadData checks the network, shows loading and calls onLoadData. The subclass
 * then reports the result through stopLoadData, which picks the state from it. The click listeners
 * are handed to the view only in initEmptyView, so they must be set before that call; the default
 * error listener retries by calling startLoadData again.
 */
package com.dev.app.view.empty;

import android.content.Context;
import android.view.View;

import com.dev.app.R;
import com.dev.app.util.AppUtil;

import java.util.List;

/**
 * 各种空数据状态的View切换
 *
 */
public abstract class UIEmptyLayout {

    /**
     * When false, hasNetWork skips the check and reports a connection.
     */
    private boolean hasCheckNetwork = true;// 是否需要检查网络
    private Context context;
    private View.OnClickListener onEmptyClickListener;
    private View.OnClickListener onErrorClickListener;
    private UIEmptyLayoutView emptyLayoutView;

    public UIEmptyLayout(Context context) {
        super();
        this.context = context;
        emptyLayoutView = new UIEmptyLayoutView(context);
    }

    public void initEmptyView(View contentView) {
        // A retry listener is installed only if none was set, so a custom one set earlier takes
        // precedence.
        if (onErrorClickListener == null) {
            onErrorClickListener = new ErrorClickListener();
        }
        emptyLayoutView.setContentView(contentView);
        // onEmptyClickListener is passed as it stands and may be null if never set.
        emptyLayoutView.setEmptyButtonClickListener(onEmptyClickListener);
        emptyLayoutView.setErrorButtonClickListener(onErrorClickListener);
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        emptyLayoutView.setEmptyDrawableId(emptyDrawableId);
    }

    public void setErrorDrawableId(int errorDrawableId) {
        emptyLayoutView.setErrorDrawableId(errorDrawableId);
    }

    public void showEmptyView() {
        emptyLayoutView.showEmpty();
    }

    public void showContentView() {
        emptyLayoutView.showContent();
    }

    // 检查网络所用
    public void showErrorView(boolean hasNetWork) {
        emptyLayoutView.showError(hasNetWork);
    }

    public void showErrorView() {
        // Looks up connectivity through AppUtil at call time rather than taking it as an argument.
        emptyLayoutView.showError(AppUtil.isNetworkAvailable(context));
    }

    public void startLoadData() {
        // Without a network the loading view is skipped and onLoadData is not called; the error
        // state gets false.
        boolean hasNetWork = hasNetWork();
        if (hasNetWork) {
            emptyLayoutView.showLoading();
            onLoadData();
        } else {
            showErrorView(hasNetWork);
        }
    }

    public <T> void stopLoadData(T t) {
        // Null means the load failed, a list chooses between content and empty by its size, and
        // any other object counts as content. Example: an empty ArrayList shows the empty view.
        if (t == null) {
            showErrorView();
        } else {
            if (t instanceof List) {
                if (((List<?>) t).size() > 0) {
                    showContentView();
                } else {
                    showEmptyView();
                }
            } else {
                showContentView();
            }
        }
    }

    // -----------------------加载text-----------------------------------//
    public void setEmptyMessage(String emptyMessage) {
        emptyLayoutView.setEmptyMessage(emptyMessage);
    }

    public void setErrorMessage(String errorMessage) {
        emptyLayoutView.setErrorMessage(errorMessage);
    }

    public void setLoadingMessage(String loadingMessage) {
        emptyLayoutView.setLoadingMessage(loadingMessage);
    }

    // -----------------------加载view-----------------------------------//
    public void setEmptyView(View emptyView) {
        emptyLayoutView.setEmptyView(emptyView);
    }

    public void setErrorView(View errorView) {
        emptyLayoutView.setErrorView(errorView);
    }

    public void setLoadingView(View loadingView) {
        emptyLayoutView.setLoadingView(loadingView);
    }

    public void setLoadingColor(int[] loadingColor) {
        emptyLayoutView.setLoadingColor(loadingColor);
    }

    public void setEmptyView(int emptyViewId) {
        emptyLayoutView.setEmptyView(emptyViewId);
    }

    public void setErrorView(int errorViewId) {
        emptyLayoutView.setErrorView(errorViewId);
    }

    public void setLoadingView(int loadingViewId) {
        emptyLayoutView.setLoadingView(loadingViewId);
    }

    // -----------------------加载OnClickListener-----------------------------------//
    public void setOnErrorClickListener(View.OnClickListener onClickListener) {
        onErrorClickListener = onClickListener;
    }

    public void setOnEmptyClickListener(View.OnClickListener onClickListener) {
        onEmptyClickListener = onClickListener;
    }

    public boolean hasNetWork() {
        // The result comes from AppUtil.isNetworkAvailableMsg, given the simple_network_error
        // string resource.
        if (hasCheckNetwork) {
            return AppUtil
                    .isNetworkAvailableMsg(context, R.string.simple_network_error);
        } else {
            return true;
        }
    }

    public void setHasCheckNetwork(boolean hasCheckNetwork) {
        this.hasCheckNetwork = hasCheckNetwork;
    }

    public UIEmptyLayoutView getEmptyLayoutView() {
        return emptyLayoutView;
    }

    public class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Retrying repeats the network check, so taps while offline keep showing the error
            // state.
            startLoadData();
        }
    }

    // 加载数据
    public abstract void onLoadData();
}

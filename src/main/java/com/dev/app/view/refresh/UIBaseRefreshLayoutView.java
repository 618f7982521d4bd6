/*
 * Base FrameLayout for pull-to-refresh containers. A subclass passes its refreshing widget to
 * createView, which adds it as a child, wraps it in an empty/error layout and returns an
 * OnRefreshListener to install on that widget. Pulls, load-more gestures and retries from the
 * empty layout all end in onLoadData, which forwards to the registered IOnLoadDataListener. When
 * results arrive, the caller passes them to stopRefresh(T), which ends the widget's animations and
 * picks the content, empty or error display. startLoadData needs the empty layout that createView
 * builds, so createView must run first.
 */
package com.dev.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.app.view.empty.UIEmptyLayout;
import com.dev.app.view.pullrefreshview.OnRefreshListener;

import java.util.List;

public abstract class UIBaseRefreshLayoutView extends FrameLayout{

    private UIEmptyLayout emptyLayoutView=null;

    /**
     * Set to true by a pull refresh and to false by load more; a retry from the empty layout
     * leaves it unchanged.
     */
    private boolean hasRefresh=false;

    private IOnLoadDataListener onLoadDataListener;

    public UIBaseRefreshLayoutView(Context context) {
        super(context);
    }

    public UIBaseRefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout without a parent so that the View overload can attach it as a child of
     * this layout.
     */
    protected OnRefreshListener createView(int layoutId){
        View refreshView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        return createView(refreshView);
    }

    protected OnRefreshListener createView(View refreshView){
        this.addView(refreshView);
        emptyLayoutView=new UIEmptyLayout(getContext()){
            @Override
            public void onLoadData() {
                UIBaseRefreshLayoutView.this.onLoadData(true);
            }
        };
        emptyLayoutView.initEmptyView(refreshView);

        OnRefreshListener onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasRefresh=true;
                UIBaseRefreshLayoutView.this.onLoadData(true);
            }

            @Override
            public void onLoadMore() {
                hasRefresh=false;
                UIBaseRefreshLayoutView.this.onLoadData(false);
            }
        };
        return onRefreshListener;
    }

    private void onLoadData(boolean hasRefresh){
        if(onLoadDataListener!=null) {
            onLoadDataListener.onLoadData(hasRefresh);
        }
    }

    public abstract void stopRefresh();

    public <T> void stopRefresh(T t) {
        stopRefresh();

        // Chooses the display from the result: null gives the error view, a List with items gives
        // content, an empty List gives the empty view, and any other object gives content. For
        // example, an empty ArrayList shows the empty view.
        if(t==null){
            showErrorView();
        }else if(t instanceof List) {
            if(((List)t).size()>0) {
                showContentView();
            }else {
                showEmptyView();
            }
        }else {
            showContentView();
        }
    }

    public abstract void enableRefresh(boolean enable);

    public abstract void enableLoadMore(boolean enable);

    public void startLoadData(){
        emptyLayoutView.startLoadData();
    }

    public void showContentView() {
        if(emptyLayoutView!=null) {
            emptyLayoutView.showContentView();
        }
    }

    public void showErrorView() {
        // Error and empty views appear only when checkData agrees; the default always does, while
        // a subclass can refuse when rows are already shown.
        if(emptyLayoutView!=null&&checkData()) {
            emptyLayoutView.showErrorView();
        }
    }

    public void showEmptyView() {
        if(emptyLayoutView!=null&&checkData()) {
            emptyLayoutView.showEmptyView();
        }
    }

    public UIEmptyLayout getUIEmptyLayout(){
        return emptyLayoutView;
    }

    public boolean hasRefresh(){
        return hasRefresh;
    }

    /**
     * Hook that gates the error and empty views; it returns true here, so they are always allowed.
     */
    public boolean checkData(){
        return true;
    }

    public void setOnLoadDataListener(IOnLoadDataListener onLoadDataListener){
        this.onLoadDataListener=onLoadDataListener;
    }

}

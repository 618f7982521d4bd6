/*
 * List variant: when built from XML it creates the base layout from a list resource, finds the
 * PullListView in it, and connects the base refresh listener and a click wrapper. Item clicks are
 * shifted past the refresh header before they reach IOnItemClickListener. checkData counts only
 * data rows, so the error and empty views cover the list only when it has nothing to show.
 */
package com.dev.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dev.app.R;
import com.dev.app.view.pullrefreshview.OnRefreshListener;
import com.dev.app.view.pullrefreshview.PullListView;

public class UIRefreshListLayoutView extends UIBaseRefreshLayoutView {

    private PullListView listView;

    private IOnItemClickListener onItemClickListener;


    public UIRefreshListLayoutView(Context context) {
        super(context);
    }

    public UIRefreshListLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        // Must run before the findViewById below, because createView adds the inflated layout that
        // contains the list.
        OnRefreshListener onRefreshListener = super.createView(R.layout.list_refresh_view);
        listView = (PullListView) findViewById(R.id.lvRefreshList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // skip the refresh header row
                position--;
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(parent,view,position,id);
                }
            }
        });
        listView.setOnRefreshListener(onRefreshListener);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public boolean checkData(){
        // Counts data rows, not header or footer rows. For example, a HeaderViewListAdapter
        // reporting 12 items with 1 header and 1 footer gives 10, so the result is false and the
        // error/empty views are suppressed. No adapter counts as 0.
        int count=0;
        ListAdapter adapter=listView.getAdapter();
        if(adapter!=null){
            if(adapter instanceof HeaderViewListAdapter){
                HeaderViewListAdapter headerViewListAdapter=(HeaderViewListAdapter)adapter;
                count=headerViewListAdapter.getCount()-headerViewListAdapter.getHeadersCount()-headerViewListAdapter.getFootersCount();
            }else {
                count=adapter.getCount();
            }
        }
        return count==0;
    }

    @Override
    public void stopRefresh() {
        // Ends both the pull-refresh and the load-more animation, whichever one is running.
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public void enableRefresh(boolean enable) {
        listView.setPullRefreshEnable(enable);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        listView.setPullLoadEnable(enable);
    }


    public PullListView getListView() {
        return listView;
    }

    public interface IOnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }


    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Backs a ListView or GridView from a list of items: getView reuses or inflates a row through
 * CommonViewHolder, then passes the holder and that position's item to the subclass's convert to
 * fill it.
 */
package com.dev.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List/grid adapter over a list of items, each row inflated from layoutId and filled by
 * convert(holder, item).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are never asked for a row.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Returns the adapter's own list rather than a copy; after changing it, call
     * notifyDataSetChanged so the rows redraw.
     */
    public List<T> getmDatas() {
        return mDatas;
    }

    public abstract void convert(CommonViewHolder helper, T item);
}

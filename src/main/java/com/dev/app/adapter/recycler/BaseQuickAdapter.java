/*
 * Backs a RecyclerView with a single row layout: onCreateViewHolder inflates mLayoutResId into a
 * BaseViewHolders whatever the view type, and onBindViewHolder passes that holder and mData's item
 * at the position to the subclass's convert.
 */
package com.dev.app.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mData, each row inflated from one layout and filled by
 * convert(helper, item).
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolders> {
    /**
     * Starts empty and is never null here, so getItemCount needs no check; after changing it,
     * notify the adapter.
     */
    protected List<T> mData = new ArrayList<T>();
    private final int mLayoutResId;

    public BaseQuickAdapter(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    @Override
    public BaseViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolders(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolders holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract void convert(BaseViewHolders helper, T item);
}

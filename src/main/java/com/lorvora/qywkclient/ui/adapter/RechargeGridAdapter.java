/*
 * Shows recharge prices in a grid. Each cell displays its price text, with an orange background
 * for the position set through setSeclection and a white one otherwise. Tapping a cell only
 * reports the cell's view, its position, its price and the last index to the listener. The caller
 * must call setSeclection and then refresh the grid to move the highlight.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.CollegeRechargePriceEntity;

import java.util.List;

/**
 * @desc 充值适配器
 */

public class RechargeGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<CollegeRechargePriceEntity> mData;
    private OnPayClickListener onPayClickListener;
    /**
     * Highlighted position; -1 matches no cell, so nothing is highlighted at first.
     */
    private int clickTemp = -1;

    public RechargeGridAdapter(List<CollegeRechargePriceEntity> list, Context context) {
        this.mData = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void setOnPayClickListener( OnPayClickListener onPayClickListener ) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem( int position ) {
        // Returns the price string, not the entity.
        return mData.get(position).getPrice();
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call instead of reusing convertView, so each cell starts
        // with fresh background and listener state.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_recharge, parent, false);
        TextView tvRecharge = (TextView) convertView.findViewById(R.id.tvRecharge);
        tvRecharge.setText(mData.get(position).getPrice());
        if (clickTemp == position) {
            tvRecharge.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_recharge));
        } else {
            tvRecharge.setBackground(context.getResources().getDrawable(R.drawable.bg_white_recharge));
        }
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPayClickListener != null) {
                    // The last index is size minus one; for example, six prices report 5, so the
                    // caller can tell whether the last cell was tapped.
                    onPayClickListener.onPayClickListener(view, position, mData.get(position).getPrice(),mData.size()-1);
                }
            }
        });
        return convertView;
    }

    public interface OnPayClickListener {
        void onPayClickListener(View view, int position, String price,int lastPosition);
    }

}

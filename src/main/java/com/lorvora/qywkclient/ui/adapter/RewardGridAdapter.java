/*
 * Shows reward amounts in a grid. Each amount string is displayed with the "微币" suffix. The cell
 * chosen through setSeclection gets an orange background with white text, and the others a white
 * background with the regular text color. A tap only reports the view, the position and the raw
 * amount to the listener. The caller must update the selection and refresh the grid to change the
 * highlight.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

import java.util.List;

/**
 * @desc 打赏适配器
 */

public class RewardGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String> list;
    private OnChooseClickListener onChooseClickListener;
    /**
     * Highlighted position; -1 matches no cell, so nothing is highlighted at first.
     */
    private int clickTemp = -1;

    public RewardGridAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnChooseClickListener( OnChooseClickListener onChooseClickListener ) {
        this.onChooseClickListener = onChooseClickListener;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem( int position ) {
        return list.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated fresh on every call, ignoring convertView, so each cell's colors and listener
        // start clean.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_reward, parent, false);
        TextView tvReward = (TextView) convertView.findViewById(R.id.tvReward);
        // Only the display gets the suffix; for example "10" shows as "10微币", while getItem and
        // the listener still see "10".
        tvReward.setText(list.get(position)+"微币");

        final ColorStateList txColor = context.getResources().getColorStateList(R.color.textColor);
        final ColorStateList white = context.getResources().getColorStateList(R.color.white);
        // Background and text color change together, so the selected cell gets white text on
        // orange.
        if (clickTemp == position) {
            tvReward.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_qxorange));
            tvReward.setTextColor(white);
        } else {
            tvReward.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_white));
            tvReward.setTextColor(txColor);
        }
        tvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChooseClickListener != null) {
                    // The raw list string is passed on, without the display suffix.
                    onChooseClickListener.onChooseClickListener(view, position, list.get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnChooseClickListener {
        void onChooseClickListener(View view, int position, String price);
    }

}

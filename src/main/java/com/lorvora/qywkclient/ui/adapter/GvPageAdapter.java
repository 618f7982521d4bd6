/*
 * Shows one page of second-level category names in a grid, six per page, colouring each name by
 * its selection flag. setData picks the slice of the full list for a given page index and page
 * count, then refreshes the grid.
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
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class GvPageAdapter extends BaseAdapter {

    private Context context;
    private List<SecondCategoryEntity> mData;

    public GvPageAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
    }

    /**
     * Slices strList into pages of six: with 14 items and 3 pages, page 0 holds items 0 to 5, page
     * 1 holds 6 to 11, and the last page holds 12 to 13. Page 0 with a page count of 0 takes the
     * whole list, and page 0 with a count of 1 falls to the last-page branch and also gets
     * everything. Any other combination leaves mData unchanged. Slices are subList views backed by
     * strList, not copies.
     */
    public void setData(List<SecondCategoryEntity> strList, int position, int pageCount) {
        if (position == 0 && pageCount == 0) {
            mData = strList;
        } else if (position < pageCount && position != pageCount - 1) {
            if (position == 0) {
                mData = strList.subList(position, 6);
            } else if (position != 0) {
                mData = strList.subList(position * 6, (position + 1) * 6);
            }
        } else if (position == pageCount - 1) {
            mData = strList.subList(position * 6, strList.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call without reusing convertView; isSelect 1 draws the name
     * black, 2 draws it orange, and any other value keeps the layout's text colour.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorStateList black = context.getResources().getColorStateList(R.color.black);
        ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_gv_text_vertical, parent, false);

        TextView t = (TextView) view.findViewById(R.id.text);
        t.setText(mData.get(position).getTypeName());
        if (mData.get(position).getIsSelect() == 1) {
            t.setTextColor(black);
        } else if (mData.get(position).getIsSelect() == 2) {
            t.setTextColor(qxorange);
        }
        return view;
    }
}

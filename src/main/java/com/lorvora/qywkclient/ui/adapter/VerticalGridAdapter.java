/*
 * Builds the cells of one page of a paged text grid, six cells per page. The constructor copies
 * this page's slice of the full text and color-code lists, and getView inflates a cell and colors
 * its text by the code at the same index. After addColor, every getView re-slices the new full
 * color list for the stored page before coloring.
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

import java.util.ArrayList;
import java.util.List;

public class VerticalGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> textViews;
    /**
     * Color codes parallel to textViews: 1 picks black, 2 picks qxorange, and any other value
     * keeps the layout's color. After addColor this holds the full, unsliced list instead.
     */
    private List<Integer> colorViews;
    private int pagePos;
    private int mPageCount;

    private List<Integer> colorViewsTwo = new ArrayList<>();

    private boolean isAdd = false;

    private Integer noePage;

    public VerticalGridAdapter(Context context, List<Integer> colors, List<String> textViews, int pos, int pageCount) {
        // The fields are still null here, so the adapter always starts with its own new lists and
        // copies the caller's elements into them.
        if (this.textViews == null) {
            this.textViews = new ArrayList<>();
        }
        if (this.colorViews == null) {
            this.colorViews = new ArrayList<>();
        }
        mPageCount = pageCount;

        pagePos = pos;

        // Six items per page: with 14 items and pageCount 3, page 0 takes 0..6, page 1 takes 6..12
        // and the last page takes 12..14, while pageCount 0 with pos 0 takes everything. A pos
        // that matches no branch, such as pos >= pageCount, leaves both lists empty, so the page
        // shows no cells.
        if (mPageCount == 0 && pos == 0)//一页的时候
        {
            this.textViews.clear();
            this.textViews.addAll(textViews.subList(pos * 6, textViews.size()));

            this.colorViews.clear();
            this.colorViews.addAll(colors.subList(pos * 6, colors.size()));
        } else if (pos < mPageCount && pos != mPageCount - 1)//中间页
        {
            this.textViews.clear();
            this.colorViews.clear();

            if (pos == 0) {
                this.textViews.addAll(textViews.subList(pos, 6));
                this.colorViews.addAll(colors.subList(pos, 6));
            } else if (pos != 0) {
                // Both source lists must reach (pos + 1) * 6 entries, or subList throws
                // IndexOutOfBoundsException.
                this.textViews.addAll(textViews.subList(pos * 6, (pos + 1) * 6));
                this.colorViews.addAll(colors.subList(pos * 6, (pos + 1) * 6));
            }
        }
        //最后一页
        else if (pos == mPageCount - 1) {
            this.textViews.clear();
            this.textViews.addAll(textViews.subList(pos * 6, textViews.size()));

            this.colorViews.clear();
            this.colorViews.addAll(colors.subList(pos * 6, colors.size()));
        }
        mContext = context;
    }

    public void addColor(List<Integer> color, Integer page) {
        // The list is kept by reference, not copied, and noePage picks the page that getView
        // slices from it.
        isAdd = true;
        colorViews = color;
        noePage = page;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return textViews.size();
    }

    @Override
    public Object getItem(int position) {
        return textViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view and ignores convertView, so a code other than 1 or 2
        // leaves the layout's default color rather than an earlier cell's color.
        ColorStateList cslOne = mContext.getResources().getColorStateList(R.color.black);
        ColorStateList cslNo = mContext.getResources().getColorStateList(R.color.qxorange);
        //每个Item布局容器
        View outer = LayoutInflater.from(mContext).inflate(R.layout.item_gv_text_vertical, parent, false);
        //Item布局文本框
        TextView innerTv = (TextView) outer.findViewById(R.id.text);
        //设置文本框显示的数据
        innerTv.setText(textViews.get(position));


        // Repeats the constructor's six-per-page slicing on the list from addColor, with noePage
        // as the page; position must fall inside that slice.
        if (isAdd) {
            if (mPageCount == 0 && noePage == 0)//一页的时候
            {
                colorViewsTwo.clear();
                colorViewsTwo.addAll(colorViews.subList(noePage * 6, colorViews.size()));
            } else if (noePage < mPageCount && noePage != mPageCount - 1)//中间页
            {
                colorViewsTwo.clear();

                if (noePage == 0) {
                    colorViewsTwo.addAll(colorViews.subList(noePage, 6));
                } else if (noePage != 0) {
                    colorViewsTwo.addAll(colorViews.subList(noePage * 6, (noePage + 1) * 6));
                }
            }
            //最后一页
            else if (noePage == mPageCount - 1) {
                colorViewsTwo.clear();
                colorViewsTwo.addAll(colorViews.subList(noePage * 6, colorViews.size()));
            }


            if (colorViewsTwo.get(position) == 1) {
                innerTv.setTextColor(cslOne);
            } else if (colorViewsTwo.get(position) == 2) {
                innerTv.setTextColor(cslNo);
            }
        } else {
            if (colorViews.get(position) == 1) {
                innerTv.setTextColor(cslOne);
            } else if (colorViews.get(position) == 2) {
                innerTv.setTextColor(cslNo);
            }
        }

        return outer;
    }
}

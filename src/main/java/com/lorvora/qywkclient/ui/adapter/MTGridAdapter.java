/*
 * Shows one page of a paged icon grid, where each cell pairs an icon resource with the text label
 * at the same index. The constructor copies only the slice of the given lists that belongs to page
 * pagePos, at eight items per page. getCount, getItem and getView then read that slice.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

import java.util.ArrayList;
import java.util.List;

public class MTGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> imageViews;
    private List<String> textViews;
    private int mPageCount;
    private int pagePos;

    /**
     * Both slices end at imageviews.size(), so texts must hold at least as many entries as
     * imageviews. With 20 items and pageCount 3, page 0 gets indexes 0 to 7, page 1 gets 8 to 15,
     * and the last page gets 16 to 19. A pagePos at or past pageCount leaves both lists empty.
     */
    public MTGridAdapter(Context context, List<Integer> imageviews, List<String> texts, int pagePos, int pageCount) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }

        if (textViews == null) {
            textViews = new ArrayList<>();
        }
        this.mPageCount = pageCount;
        this.pagePos = pagePos;
        // A pageCount of 0 together with pagePos 0 is treated as a single page holding every item.
        if (mPageCount == 0 && pagePos == 0) {
            imageViews.clear();
            textViews.clear();
            imageViews.addAll(imageviews.subList(pagePos * 8, imageviews.size()));
            textViews.addAll(texts.subList(pagePos * 8, imageviews.size()));
        } else if (pagePos < pageCount && pagePos != pageCount - 1) {
            imageViews.clear();
            textViews.clear();
            if (pagePos == 0) {
                imageViews.addAll(imageviews.subList(pagePos, 8));
                textViews.addAll(texts.subList(pagePos, 8));
            } else if (pagePos != 0) {
                imageViews.addAll(imageviews.subList(pagePos * 8, (pagePos + 1) * 8));
                textViews.addAll(texts.subList(pagePos * 8, (pagePos + 1) * 8));
            }

        } else if (pagePos == pageCount - 1) {
            imageViews.clear();
            textViews.clear();
            imageViews.addAll(imageviews.subList(pagePos * 8, imageviews.size()));
            textViews.addAll(texts.subList(pagePos * 8, imageviews.size()));

        }

        mContext = context;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object getItem(int position) {
        return imageViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on each call without reusing convertView. It then sets the icon as
        // the background and the label from the same position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_text_pic, parent ,false);
        view.findViewById(R.id.iv).setBackgroundResource(imageViews.get(position));
        TextView t = view.findViewById(R.id.text);
        t.setText(textViews.get(position));
        return view;
    }
}

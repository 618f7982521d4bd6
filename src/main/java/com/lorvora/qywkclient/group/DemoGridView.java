package com.lorvora.qywkclient.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid for a scrolling page: it measures to the height of all its rows instead of scrolling
 * itself.
 */
public class DemoGridView extends GridView {

    public DemoGridView(Context context) {
        super(context);
    }

    public DemoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

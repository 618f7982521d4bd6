package com.lorvora.qywkclient.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager for lists placed inside scroll views. Its auto-measure lays out every child
 * when the RecyclerView wraps its content there, so the list shows all rows at full height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

package com.lorvora.qywkclient.ui.decoration;

import android.content.Context;

/**
 * Draws the theme's list divider between RecyclerView items: below each item for
 * LinearLayoutManager.VERTICAL, to the right of it for HORIZONTAL.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

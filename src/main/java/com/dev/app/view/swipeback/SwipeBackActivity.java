/*
 * Screen base class that delegates edge-swipe closing to one SwipeBackLayout. The layout is
 * created in onCreate and wrapped around the window content in onPostCreate, after the subclass
 * has set its content view. The interface methods forward to that layout.
 */
package com.dev.app.view.swipeback;

import android.os.Bundle;

import com.dev.app.activity.AppBaseActivity;

/**
 * Base screen that closes with an edge swipe from the left (see SwipeBackLayout).
 */
public class SwipeBackActivity extends AppBaseActivity implements SwipeBackActivityBase {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the layout already exists during the base class's
        // onCreate.
        swipeBackLayout = new SwipeBackLayout(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, so the decor's first child already holds the content
        // the layout takes over.
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}

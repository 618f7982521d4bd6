/*
 * Contract for activities that expose a SwipeBackLayout, a switch to enable it, and
 * scrollToFinishActivity.
 */
package com.dev.app.view.swipeback;

public interface SwipeBackActivityBase {

    public void scrollToFinishActivity();

    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);
}

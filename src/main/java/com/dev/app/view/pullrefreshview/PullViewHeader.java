/*
 * Pull-down header whose state decides the arrow, the loading indicator and the hint text. Its
 * content's natural height is measured once in the constructor and kept as initHeight. A list host
 * sizes the header itself from 0 up to that height through setVisiableHeight. A scroll host hides
 * it with a negative top margin through setTopMargin. The hint setters and setRefreshLoadingView
 * each re-apply the stored state, so the visible parts always match it.
 */
package com.dev.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.view.UILoadingBar;

/**
 * Pull-down header: arrow, loading indicator and hint text, in states 0 normal, 1 ready to
 * refresh and 2 refreshing. For a list it is revealed by its own height (setVisiableHeight,
 * content kept at the bottom); for a scroll view it is hidden by a negative top margin
 * (setTopMargin).
 */
public class PullViewHeader extends LinearLayout {
    private final ViewGroup content;
    private final ImageView arrow;
    private View loadingView;
    private final TextView hint;
    private final int initHeight;
    private int state = 0;
    private String header_hint_normal;
    private String header_hint_ready;
    private String header_hint_loading;

    public PullViewHeader(Context context, boolean forList) {
        super(context);
        setOrientation(VERTICAL);
        // With bottom gravity the content sits at the bottom, so a height below initHeight cuts
        // off its top and a growing height reveals it from the bottom edge up.
        setGravity(Gravity.BOTTOM);
        content = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_header_view, this, false);
        addView(content);
        arrow = (ImageView) content.findViewById(R.id.pull_listview_header_arrow);
        loadingView = content.findViewById(R.id.pull_listview_header_progressbar);
        hint = (TextView) content.findViewById(R.id.pull_listview_header_hint_textview);
        header_hint_normal = context.getString(R.string.xlistview_header_hint_normal);
        header_hint_ready = context.getString(R.string.xlistview_header_hint_ready);
        header_hint_loading = context.getString(R.string.xlistview_header_hint_loading);

        // UNSPECIFIED specs let the content report its natural size before any layout pass, which
        // gives the height needed to reveal it fully.
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        initHeight = content.getMeasuredHeight();
        // For a list the header starts with a height of 0, fully hidden until setVisiableHeight
        // grows it.
        if (forList) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        setState(0);
    }

    /** Full height of the header content. */
    public int getInitHeight() {
        return initHeight;
    }

    /**
     * Returns the same measured content height as getInitHeight.
     */
    public int getHeaderHeight() {
        return initHeight;
    }

    /**
     * Needs layout params already set, as the list form's constructor does.
     */
    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Negative values are clamped, so a drag that computes -30 sets the height to 0 rather
        // than passing a negative height to layout.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return getLayoutParams().height;
    }

    /**
     * The cast needs MarginLayoutParams, which LinearLayout and FrameLayout params are. A margin
     * of -initHeight pushes the whole content above the top edge.
     */
    public void setTopMargin(int topMargin) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.topMargin = topMargin;
        setLayoutParams(lp);
    }

    public int getTopMargin() {
        return ((MarginLayoutParams) getLayoutParams()).topMargin;
    }

    /**
     * The arrow hides while refreshing (2) and turns 180 degrees when ready (1). The indicator
     * shows only in state 2. Any value other than 1 and 2 shows the normal text.
     */
    public void setState(int state) {
        this.state = state;
        arrow.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        arrow.setRotation(state == 1 ? 180 : 0);
        loadingView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        hint.setText(state == 1 ? header_hint_ready : state == 2 ? header_hint_loading : header_hint_normal);
    }

    public void setArrowDrawable(int drawableId) {
        arrow.setImageResource(drawableId);
    }

    public void setArrowDrawable(Drawable drawable) {
        arrow.setImageDrawable(drawable);
    }

    /**
     * Colors are set only when the current indicator is a UILoadingBar; a view swapped in by
     * setRefreshLoadingView is left as it is.
     */
    public void setRefreshLoadingColor(int[] colors) {
        if (loadingView instanceof UILoadingBar) {
            ((UILoadingBar) loadingView).setColors(colors);
        }
    }

    /** Puts view in place of the loading indicator. */
    public void setRefreshLoadingView(View view) {
        // Swapping a view for itself would remove it and then re-add it, so that case returns
        // early.
        if (view == loadingView) {
            return;
        }
        // The old indicator's slot (parent, index and layout params) is captured before removal,
        // so the new view takes the same position and size.
        ViewGroup parent = (ViewGroup) loadingView.getParent();
        int index = parent.indexOfChild(loadingView);
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        parent.removeView(loadingView);
        // The view is detached from any current parent first, because addView throws when a child
        // already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Giving it the indicator's id keeps id lookups for the progress bar finding the new view.
        view.setId(R.id.pull_listview_header_progressbar);
        parent.addView(view, index, lp);
        loadingView = view;
        // Re-applies the current state so the new view gets the right visibility, for example
        // hidden unless refreshing.
        setState(state);
    }

    public void setHeader_hint_normal(String header_hint_normal) {
        this.header_hint_normal = header_hint_normal;
        setState(state);
    }

    public void setHeader_hint_ready(String header_hint_ready) {
        this.header_hint_ready = header_hint_ready;
        setState(state);
    }

    public void setHeader_hint_loading(String header_hint_loading) {
        this.header_hint_loading = header_hint_loading;
        setState(state);
    }
}

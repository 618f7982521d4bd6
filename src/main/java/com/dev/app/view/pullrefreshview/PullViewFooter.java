/*
 * Load-more footer whose state picks the hint text and whether the loading indicator shows. The
 * caller moves it between the normal, ready (1) and loading (2) states with setState, and every
 * other value counts as normal. show and hide change only the inflated content's visibility, so
 * the footer itself stays attached. Each hint setter re-applies the current state, so new text
 * appears at once.
 */
package com.dev.app.view.pullrefreshview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.view.UILoadingBar;

/**
 * Load-more footer: hint text and loading indicator, in states 1 ready and 2 loading; any other
 * state is the normal one. hide() collapses it, show() brings it back.
 */
public class PullViewFooter extends LinearLayout {
    private final View content;
    private final UILoadingBar loadingView;
    private final TextView hint;
    private int state = 0;
    private String footer_hint_normal;
    private String footer_hint_ready;
    private String footer_hint_loading;

    public PullViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated with attachToRoot false and then added, so content is a separate child; hide
        // and show toggle it while this LinearLayout stays in its parent.
        content = LayoutInflater.from(context).inflate(R.layout.pull_footer_view, this, false);
        addView(content);
        loadingView = (UILoadingBar) content.findViewById(R.id.pull_listview_footer_progressbar);
        hint = (TextView) content.findViewById(R.id.pull_listview_footer_hint_textview);
        footer_hint_normal = context.getString(R.string.xlistview_footer_hint_normal);
        footer_hint_ready = context.getString(R.string.xlistview_footer_hint_ready);
        footer_hint_loading = context.getString(R.string.xlistview_header_hint_loading);
        // Applies the normal state at once, so the indicator starts hidden and the normal hint is
        // shown before any caller sets a state.
        setState(0);
    }

    /**
     * Both outputs come from the one value: only 2 shows the indicator, 1 picks the ready text,
     * and anything else, 0 or 5 for example, gets the normal text.
     */
    public void setState(int state) {
        this.state = state;
        loadingView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        hint.setText(state == 1 ? footer_hint_ready : state == 2 ? footer_hint_loading : footer_hint_normal);
    }

    public void show() {
        content.setVisibility(View.VISIBLE);
    }

    public void hide() {
        content.setVisibility(View.GONE);
    }

    public void setRefreshLoadingColor(int[] colors) {
        loadingView.setColors(colors);
    }

    /**
     * Re-running setState with the stored state puts the new text on screen if the footer is
     * already in that state.
     */
    public void setFooter_hint_normal(String footer_hint_normal) {
        this.footer_hint_normal = footer_hint_normal;
        setState(state);
    }

    public void setFooter_hint_ready(String footer_hint_ready) {
        this.footer_hint_ready = footer_hint_ready;
        setState(state);
    }

    public void setFooter_hint_loading(String footer_hint_loading) {
        this.footer_hint_loading = footer_hint_loading;
        setState(state);
    }
}

package com.lorvora.qywkclient.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

/**
 * The main screen's bottom tab bar: five tabs in the order of MainActivity's pages. A tap marks
 * the tab and tells the listener its index; setTabsDisplay marks a tab chosen elsewhere.
 */
public class TabWidget extends LinearLayout {

    /** Told the index of a tapped tab. */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final String[] TAB_TITLES = {"首页", "素材", "团队", "我的", "学院"};

    private final TextView[] mTabs = new TextView[TAB_TITLES.length];
    private OnTabSelectedListener mOnTabSelectedListener;

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(getContext(), index);
                    if (mOnTabSelectedListener != null) {
                        mOnTabSelectedListener.onTabSelected(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs[i] = tab;
        }
        setTabsDisplay(context, 0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    /** Marks tab index as the chosen one and the others as not chosen. */
    public void setTabsDisplay(Context context, int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(ContextCompat.getColor(context, i == index ? R.color.qxorange : R.color.text_bg));
        }
    }
}

/*
 * Builds a fixed set of children in code: a left ImageView, a title centred on the whole bar, a
 * horizontal LinearLayout of actions pinned right and a 1px divider at the bottom. The setters
 * reach these children directly. addAction appends one new view per action and keeps the text
 * actions in a list so that setActionTextColor can recolour them.
 */
package com.dev.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar: a left image button, a centred title, action buttons on the right (text or image)
 * and a divider along the bottom.
 */
public class UITitleBar extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final LinearLayout actionsView;
    private final View dividerView;
    /**
     * Only text actions are kept here, so image actions are never recoloured.
     */
    private final List<TextView> actionTexts = new ArrayList<TextView>();
    /**
     * Colour given to each new text action; setActionTextColor updates it together with the
     * existing ones.
     */
    private int actionTextColor = Color.WHITE;

    public UITitleBar(Context context) {
        this(context, null);
    }

    public UITitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        leftView = new ImageView(context);
        leftView.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space between the left image and the actions.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        actionsView = new LinearLayout(context);
        actionsView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionsParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actionsView, actionsParams);

        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Height 1 is in pixels, not dp; setDividerHeight changes it.
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        // Added last, so the divider is drawn over the other children along the bottom edge.
        addView(dividerView, dividerParams);
    }

    /** Not told its height (wrap_content), the bar is 48dp high rather than all the height offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED both become an exact 48dp, while an exact height from the parent
        // is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Divider height in pixels; 0 hides it. */
    public void setDividerHeight(int height) {
        // Any height of 0 or less hides the divider.
        dividerView.getLayoutParams().height = height;
        dividerView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        dividerView.requestLayout();
    }

    /** Colour of the text actions, those added already and later ones. */
    public void setActionTextColor(int color) {
        actionTextColor = color;
        for (TextView text : actionTexts) {
            text.setTextColor(color);
        }
    }

    /** Adds an action on the right: its image when getDrawable() is not 0, else its text. */
    public void addAction(final Action action) {
        View view;
        // A drawable id wins over text; a text action needs getDrawable() to return 0.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            // Uses the colour set so far; later calls to setActionTextColor reach this view
            // through actionTexts.
            text.setTextColor(actionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            actionTexts.add(text);
            view = text;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        // Each tap hands the tapped view to performAction.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Actions line up left to right in the order added, so the last one added sits at the
        // bar's right edge.
        actionsView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 48dp at density 1.5 is 72px, and 12dp at 2.625 is 31.5 +
        // 0.5, so 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A title bar action: text shown when getDrawable() is 0, and what a tap does.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }
}

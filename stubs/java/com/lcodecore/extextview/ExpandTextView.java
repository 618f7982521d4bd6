// A stand-in for the com.lcodecore.extextview library, written from this project's callers.
package com.lcodecore.extextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first lines only, with a toggle below ("全文" / "收起") that appears when
 * the text is longer and expands or collapses it.
 */
public class ExpandTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        toggle = new TextView(context);
        toggle.setTextColor(0xFF24AD9D);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        expanded = false;
        content.setMaxLines(COLLAPSED_LINES);
        content.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the text's layout holds all its lines, whatever the shown maximum
        int visibility = content.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE;
        String label = expanded ? "收起" : "全文";
        if (toggle.getVisibility() != visibility || !label.contentEquals(toggle.getText())) {
            toggle.setVisibility(visibility);
            toggle.setText(label);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

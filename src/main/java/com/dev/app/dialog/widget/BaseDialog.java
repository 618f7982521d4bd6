package com.dev.app.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog without title or frame whose view comes from onCreateView() on the first show; each show
 * then runs setuiBeforShow() to apply the settings to that view. The width is widthScale of the
 * screen width (wrap content when unset).
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    private float widthScale;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract android.view.View onCreateView();

    /** Applies the stored settings to the views; runs before every show. */
    public abstract boolean setuiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = widthScale > 0
                ? (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setuiBeforShow();
    }

    /** Showing again while shown re-applies the settings, e.g. a new message. */
    @Override
    public void show() {
        if (isShowing()) {
            setuiBeforShow();
        }
        super.show();
    }

    /** Dialog width as a fraction of the screen width. */
    public void widthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

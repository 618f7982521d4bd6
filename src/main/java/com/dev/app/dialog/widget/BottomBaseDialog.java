package com.dev.app.dialog.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.dev.app.R;

/**
 * BaseDialog docked full-width at the bottom of the screen, sliding in and out.
 */
public abstract class BottomBaseDialog extends BaseDialog {

    /**
     * animateView: a view of the screen behind to animate with the dialog; the callers pass null
     * and it is not used.
     */
    public BottomBaseDialog(Context context, View animateView) {
        super(context, R.style.bottom_popup_dialog);
        widthScale(1f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}

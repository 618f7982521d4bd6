/*
 * A static Dialog holds the single loading spinner; show creates it only when none is showing, and
 * dismiss closes it and drops the reference.
 */
package com.lorvora.qywkclient.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.lorvora.qywkclient.R;

/**
 * One app-wide loading dialog (a spinner) that shows over the given screen until dismissed.
 */
public class LoadDialog {

    private static Dialog dialog;

    public static void show(Context context) {
        // A show call while one is up is ignored, even when it comes from another screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.LodingDialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

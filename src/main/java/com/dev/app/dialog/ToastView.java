/*
 * Shows short toasts through one shared instance that keeps the last Toast, so a new message
 * cancels the one still on screen instead of queuing behind it.
 */
package com.dev.app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One shared toast: each message replaces the one still showing.
 */
public class ToastView {
    private static final ToastView INSTANCE = new ToastView();
    private Toast toast;

    private ToastView() {
    }

    public static ToastView getInstance() {
        return INSTANCE;
    }

    public void show(String msg, Context context) {
        show(msg, context, false);
    }

    public void show(int strId, Context context) {
        show(context.getString(strId), context, false);
    }

    public void showCenter(String msg, Context context) {
        show(msg, context, true);
    }

    public void showCenter(int strId, Context context) {
        show(context.getString(strId), context, true);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            // Cleared so a second cancel, or the next show, does nothing more with a toast that is
            // already gone.
            toast = null;
        }
    }

    private void show(String msg, Context context, boolean center) {
        cancel();
        // The application context keeps the toast from holding on to the calling screen.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}

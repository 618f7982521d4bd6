/*
 * Stores a Context through ObjectReference and reads it back with getContext(). It uses that
 * Context to show one reusable progress dialog and one-off error dialogs while a network call
 * runs. Subclasses close the progress dialog themselves when results arrive.
 */
package com.dev.app.api;

import android.content.Context;

import com.dev.app.api.common.ObjectReference;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.dialog.widget.MaterialDialog;
import com.dev.app.dialog.widget.MaterialProgressDialog;

public class DialogObserver extends ObjectReference {
    private MaterialProgressDialog progressDialog;
    /**
     * Text size and default message used by the no-argument showProgressDialog().
     */
    private int TEXT_SIZE = 16;
    private String message = "加载中，请稍后...";

    public DialogObserver(){

    }

    public DialogObserver(Context context) {
        super(context);
    }

    public void showProgressDialog() {
        showProgressDialog(message);
    }

    public void showProgressDialog(String message) {
        // The dialog is created lazily and reused; each call resets the size and message, then
        // shows it.
        if (progressDialog == null) {
            progressDialog = new MaterialProgressDialog(getContext());
        }
        progressDialog.msgTextSize(TEXT_SIZE)
                .isMessageShow(true)
                .message(message)
                .show();
    }

    protected void closeProgressDialog() {
        // Dismisses only a dialog that is showing. An exception from dismiss is printed and
        // swallowed, so a gone window does not crash the callback.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Context getContext() {
        // Casts the first parameter held by ObjectReference to Context; anything else there throws
        // ClassCastException.
        return (Context) getParams(0);
    }

    protected void showErrorDialog(String message) {
        // Shows only a right-hand button: the left button has empty text and size 0. Tapping the
        // right button or touching outside the dialog closes it.
        final MaterialDialog materialDialog = new MaterialDialog(getContext());
        materialDialog.title("系统提示")
                .titleTextSize(18f)
                .contentTextSize(16f)
                .content(message)
                .btnTextSize(0f, 16f)
                .btnText("", "确定")
                .show();
        materialDialog.setOnBtnRightClickL(new OnBtnRightClickL() {
            @Override
            public void onBtnRightClick() {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }
}

/*
 * Builds and shows modal prompt dialogs from a Context and a message, using the dialog library's
 * MaterialDialog and MaterialViewDialog. The two-argument showDialog delegates to the
 * single-button variant, with outside-touch cancelling off and no callback. The variants differ in
 * button count and layout. In each one the dialog is dismissed before the caller's
 * OnBtnRightClickL runs, and a null callback is tolerated. Only showCommonDialog returns its
 * dialog to the caller.
 */
package com.lorvora.qywkclient.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dev.app.dialog.listener.OnBtnLeftClickL;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.dialog.utils.CornerUtils;
import com.dev.app.dialog.widget.MaterialDialog;
import com.dev.app.dialog.widget.MaterialViewDialog;
import com.lorvora.qywkclient.R;

public class DialogUtil {

    /**
     * 显示提示DIalog
     */
    public static void showDialog(Context context, String msg) {
        // Passing false means a touch outside the dialog does not close it, and null means
        // confirming only closes the dialog.
        showDialog(context, msg, false, null);
    }

    /**
     * 显示提示dialog
     */
    public static void showDialog(final Context context, String msg, boolean isCanceledOnTouchOutside, final OnBtnRightClickL btnRightClickL) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog
                .title("系统提示")
                .titleTextSize(18f)
                .contentTextSize(16f)
                .content(msg)
                .btnTextSize(0.0f, 16f)
                .btnText("", "确定");
        // Wraps the caller's listener: it dismisses first, then forwards the click, so a null
        // btnRightClickL simply closes the dialog.
        materialDialog.setOnBtnRightClickL(new OnBtnRightClickL() {
            @Override
            public void onBtnRightClick() {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                if (btnRightClickL != null) {
                    btnRightClickL.onBtnRightClick();
                }
            }
        });
        materialDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        materialDialog.show();
    }

    /**
     * 显示提示DIalog带确定按钮
     */
    public static void showDialog(Context context, String msg, final OnBtnRightClickL btnRightClickL) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog
                .title("系统提示")
                .titleTextSize(18f)
                .contentTextSize(16f)
                .content(msg)
                .btnTextSize(16f, 16f)
                .btnText("取消", "确定");
        materialDialog.setOnBtnRightClickL(new OnBtnRightClickL() {
            @Override
            public void onBtnRightClick() {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                if (btnRightClickL != null) {
                    btnRightClickL.onBtnRightClick();
                }
            }
        });
        // The left button only dismisses, so the caller gets no callback when the user cancels.
        materialDialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
            @Override
            public void onBtnLeftClick() {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
            }
        });
        // Unlike the single-button variant, this one always allows closing by an outside touch,
        // which also skips btnRightClickL.
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * 显示提示DIalog
     */
    public static MaterialViewDialog showCommonDialog(Context context, String msg, final OnBtnRightClickL btnRightClickL) {
        // Inflated without a parent; tvMessage, rlayContentLayout, btnCancel and btnConfirm must
        // all exist in dialog_common, or the lookups below return null.
        View conView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        ((TextView) conView.findViewById(R.id.tvMessage)).setText(msg);
        // Gives the content container a white background with corner radius 10 via CornerUtils.
        conView.findViewById(R.id.rlayContentLayout).setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), 10));
        final MaterialViewDialog materialDialog = new MaterialViewDialog(context);
        // The built-in title and both built-in buttons are hidden, so the only controls are
        // btnCancel and btnConfirm, wired below after show().
        materialDialog
                .isTitleShow(false)
                .content(conView)
                .isButtonShow(false, false)
                .show();
        conView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
            }
        });
        // Confirm behaves like the showDialog variants: it dismisses, then calls btnRightClickL if
        // it is non-null.
        conView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                if (btnRightClickL != null) {
                    btnRightClickL.onBtnRightClick();
                }
            }
        });
        // Returned so the caller can dismiss the dialog later; the other variants keep theirs
        // reachable only from their listeners.
        return materialDialog;
    }
}

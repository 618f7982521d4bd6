/*
 * Shows a SelectDateView in a bottom dialog and reports the confirmed date as a yyyy-MM-dd string.
 * currDate carries the last confirmed or externally set date into the next showDatePicker call,
 * where it seeds the wheels. One instance therefore remembers the selection between openings.
 */
package com.dev.app.view.datetimepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dev.app.R;

/**
 * 选择日期
 */

public class DatePickerSelectedDialog {
    private Dialog myAlterDialog;

    // 当前日期
    private String currDate = "";

    public void showDatePicker(final Context context,
                               final IOnDateSetListener onDateSetListener) {
        final SelectDateView selectDateView = new SelectDateView(context);
        selectDateView.setSelectedBeforeDate(currDate);
        myAlterDialog = new Dialog(context, R.style.bottom_popup_dialog);
        myAlterDialog.setTitle("");
        myAlterDialog.setContentView(selectDateView.createDateView(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // 点击完成事件
                        myAlterDialog.dismiss();
                        // Cleared after dismissal; every showDatePicker call builds a new Dialog.
                        myAlterDialog = null;

                        if (onDateSetListener != null) {
                            // currDate is updated only when a listener exists, so without one the
                            // next opening starts from the old date.
                            currDate = selectDateView.getSelectedDate();
                            onDateSetListener.onDateSet(currDate);
                        }
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        myAlterDialog.dismiss();
                        myAlterDialog = null;
                    }
                }));

        // Window sizing runs after show(). It stretches the dialog to the full display width and
        // pins it to the bottom, and any exception thrown here is caught and ignored.
        try {
            myAlterDialog.show();
            Window window = myAlterDialog.getWindow();
            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_popup_dialog);
        } catch (Exception e) {

        }
    }

    /**
     * Expects yyyy-MM-dd or an empty string, since SelectDateView splits it on '-'.
     */
    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public interface IOnDateSetListener {
        public void onDateSet(String date);
    }
}

/*
 * Shows a two-choice dialog with one line of text, which setMessage stores and onCreate copies
 * into tvQr after binding and wiring the views. Cancel and confirm each call their own callback,
 * which takes no arguments, and neither button closes the dialog.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

public class QRDialog extends Dialog {

    private TextView tvMiss;
    private TextView tvSure;
    /**
     * initData writes this value into tvQr with no null check, in onCreate, whether or not
     * setMessage was ever called.
     */
    private String messageStr1;
    private TextView tvQr;

    public void setNoOnclickListener(QRDialog.onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(QRDialog.onSureOnclickListener sureOnclickListener) {
        this.sureOnclickListener = sureOnclickListener;
    }

    private QRDialog.onNoOnclickListener noOnclickListener;
    private QRDialog.onSureOnclickListener sureOnclickListener;



    public QRDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_college_qr_dialog);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        tvMiss = (TextView) findViewById(R.id.tvMiss);
        tvSure = (TextView) findViewById(R.id.tvSure);
        tvQr = (TextView) findViewById(R.id.tvQr);

    }


    private void initEvent() {
        tvMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnclickListener != null) {
                    // The confirm callback carries no data, so anything it needs must come from
                    // the caller's own state.
                    sureOnclickListener.onSureClick();
                }
            }
        });




    }

    private void initData() {

            tvQr.setText(messageStr1);

    }

    public interface onSureOnclickListener {
        void onSureClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * Only stores the text; calling it after the dialog has been created does not update tvQr.
     */
    public void setMessage(String message1

    ) {
        this.messageStr1 = message1;
    }


}

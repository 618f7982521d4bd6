/*
 * Shows a payment confirmation from layout_dialog_have_money with three text lines, plus pay and
 * cancel buttons that report to caller-supplied listeners. setMessage stores the three strings,
 * and initData writes them to tvSort, tvTime and tvPrice in that order. initData runs only during
 * onCreate, so the strings must be set before the first show. btnPay reports onSureClick and
 * btnMiss reports onNoClick; neither carries data nor closes the dialog.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

public class HaveMoneyDialog extends Dialog {

    private TextView tvSort;
    private TextView tvTime;
    private TextView tvPrice;
    private Button btnMiss;
    private Button btnPay;

    /**
     * Texts for tvSort, tvTime and tvPrice respectively, matching the argument order of
     * setMessage.
     */
    private String messageStr1;
    private String messageStr2;
    private String messageStr3;


    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onSureOnclickListener sureOnclickListener;//支付按钮被点击了的监听器

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(onSureOnclickListener onSureOnclickListener) {
        this.sureOnclickListener = onSureOnclickListener;
    }


    public HaveMoneyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_have_money);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        tvSort = (TextView) findViewById(R.id.tvSort);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnMiss = (Button) findViewById(R.id.btnMiss);
        btnPay = (Button) findViewById(R.id.btnPay);

    }

    private void initEvent() {

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureOnclickListener != null) {
                    sureOnclickListener.onSureClick();
                }
            }
        });

        btnMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

    }

    private void initData() {
        // Each value is applied only when non-null, so a null argument leaves that view with
        // whatever text the layout gives it; setMessage("A", null, "9.9") changes only tvSort and
        // tvPrice.
        if (messageStr1 != null){
            tvSort.setText(messageStr1);
        }
        if (messageStr2 != null){
            tvTime.setText(messageStr2);
        }
        if (messageStr3 != null){
            tvPrice.setText(messageStr3);
        }
    }

    public void setMessage(String message1, String message2, String message3) {
        this.messageStr1 = message1;
        this.messageStr2 = message2;
        this.messageStr3 = message3;
    }

    /**
     * 取消按钮被点击的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 支付按钮被点击了的监听器
     */
    public interface onSureOnclickListener {
        /**
         * Callback for btnPay; the dialog passes nothing, so the caller must hold the values it
         * gave to setMessage itself.
         */
        public void onSureClick();
    }
}

/*
 * Shows an order confirmation with three read-only text lines and a code entry field, and reports
 * pay or close through callbacks. setMessage stores the three strings, and onCreate copies them
 * into the text views after binding and wiring, so they must be set before the first show. The pay
 * button passes the trimmed code and the close icon calls the "no" callback. Neither button closes
 * the dialog itself.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

public class OrderDialog extends Dialog {
    private EditText edCode;
    private TextView tvSort;
    private TextView tvTime;
    private TextView tvPrice;
    private Button btnPay;
    private ImageView ivMiss;
    /**
     * The three strings map in order to tvSort, tvTime and tvPrice; one left null keeps whatever
     * text the layout gives that view.
     */
    private String messageStr1;
    private String messageStr2;
    private String messageStr3;

    public void setNoOnclickListener(OrderDialog.onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(OrderDialog.onSureOnclickListener sureOnclickListener) {
        this.sureOnclickListener = sureOnclickListener;
    }

    private OrderDialog.onNoOnclickListener noOnclickListener;
    private OrderDialog.onSureOnclickListener sureOnclickListener;



    public OrderDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_order);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        edCode = (EditText) findViewById(R.id.edCode);
        tvSort = (TextView) findViewById(R.id.tvSort);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnPay = (Button) findViewById(R.id.btnPay);
        ivMiss = (ImageView) findViewById(R.id.ivMiss);


    }


    private void initEvent() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnclickListener != null) {
                    // Trimming means "  A1 " arrives as "A1", and an empty field arrives as an
                    // empty string, not null.
                    sureOnclickListener.onSureClick(edCode.getText().toString().trim());
                }
            }
        });
        ivMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });



    }

    private void initData() {
        //只显示已设置的文本
        if (messageStr1 != null) {
            tvSort.setText(messageStr1);
        }
        if (messageStr2 != null) {
            tvTime.setText(messageStr2);
        }
        if (messageStr3 != null) {
            tvPrice.setText(messageStr3);
        }
    }

    public interface onSureOnclickListener {
        void onSureClick(String text);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * Arguments are positional: sort text, then time text, then price text. The method only stores
     * them, and nothing is displayed until onCreate runs.
     */
    public void setMessage(String message1,String message2,String message3
    ) {
        this.messageStr1 = message1;
        this.messageStr2 = message2;
        this.messageStr3 = message3;
    }


}

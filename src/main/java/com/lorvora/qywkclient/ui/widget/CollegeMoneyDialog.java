/*
 * Shows an amount-entry dialog from layout_college_pay_dialog, optionally prefilled by setMessage,
 * and reports cancel or confirm to caller-supplied listeners. The prefill is applied only in
 * onCreate, so it must be set before the first show. iv_close and btn_miss both report onNoClick.
 * btn_sure hands over the trimmed text together with the EditText itself, and no handler closes
 * the dialog.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvora.qywkclient.R;

public class CollegeMoneyDialog extends Dialog {

    private String messageStr;
    private ImageView iv_close;
    private EditText ed_m_text;
    private Button btn_miss;
    private Button btn_sure;


    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onSureOnclickListener sureOnclickListener;//确定按钮被点击了的监听器

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(onSureOnclickListener onSureOnclickListener) {
        this.sureOnclickListener = onSureOnclickListener;
    }


    public CollegeMoneyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_college_pay_dialog);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_miss = (Button) findViewById(R.id.btn_miss);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        ed_m_text = (EditText) findViewById(R.id.ed_m_text);

    }

    private void initEvent() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        btn_miss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureOnclickListener != null) {
                    // The field is passed along with its text so the listener can read or change
                    // it without a reference to the dialog; " 20 " arrives as "20", and a blank
                    // field gives an empty string.
                    sureOnclickListener.onSureClick(ed_m_text.getText().toString().trim(),ed_m_text);
                }
            }
        });

    }

    private void initData() {
        // TextUtils.isEmpty covers both null and the empty string, so in either case the field
        // keeps its layout content.
        if (!TextUtils.isEmpty(messageStr)) {
            ed_m_text.setText(messageStr);
            // Places the cursor at the end; a prefill of "100" sets the selection to index 3.
            ed_m_text.setSelection(messageStr.length());
        }
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * 取消按钮被点击的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 确定按钮被点击了的监听器
     */
    public interface onSureOnclickListener {
        public void onSureClick(String money, EditText editText);
    }
}

/*
 * Shows a styled reward dialog with an editable text field, a close icon and two buttons, and
 * passes the user's choice to callbacks the caller supplies. Callers set an optional prefill
 * message and the two listeners, then show the dialog. onCreate inflates the layout, looks up the
 * views, wires the clicks and fills the text, in that order. The close icon and the miss button
 * both call the same no-callback, while the sure button hands the trimmed input and the field
 * itself to the sure-callback.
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

public class RewardDialog extends Dialog {
    private onNoOnclickListener noOnclickListener;
    private onSureOnclickListener sureOnclickListener;
    private ImageView iv_close;
    private Button btn_miss;
    private Button btn_sure;
    private EditText ed_m_text;
    /**
     * Read only by initData during onCreate, so setMessage has to be called before the dialog is
     * first shown; later calls leave the field unchanged.
     */
    private String messageStr;



    public RewardDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(onSureOnclickListener onSureClick) {
        this.sureOnclickListener = onSureClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView, because findViewById only finds the views once this layout is
        // inflated.
        this.setContentView(R.layout.layout_reward_dialog);

        //初始化界面控件
        initView();
        //初始化界面控件的事件
        initEvent();
        //初始化界面数据
        initData();

    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_miss = (Button) findViewById(R.id.btn_miss);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        ed_m_text = (EditText) findViewById(R.id.ed_m_text);
    }

    private void initEvent() {
        // No click handler here calls dismiss, so closing the dialog is left to the listeners;
        // with no listener set, clicking does nothing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        btn_miss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnclickListener != null) {
                    // Trimming means whitespace-only input arrives as an empty string, for example
                    // "  " becomes "".
                    sureOnclickListener.onSureClick(ed_m_text.getText().toString().trim(),ed_m_text);
                }
            }
        });
    }

    private void initData() {
        if (!TextUtils.isEmpty(messageStr)){
            ed_m_text.setText(messageStr);
            // Puts the cursor after the prefilled text, so for "abc" the cursor sits at index 3.
            ed_m_text.setSelection(messageStr.length());
        }

    }

    public interface onSureOnclickListener {
        public void onSureClick(String msg,EditText editText);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }
}

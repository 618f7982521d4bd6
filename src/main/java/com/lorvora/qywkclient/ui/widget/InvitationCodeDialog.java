/*
 * Shows a code from layout_dialog_invitation with a close icon and a copy button, each reported to
 * its own caller-supplied listener. setMessage stores the code and initData shows it during
 * onCreate, so it must be set before the first show; a null code leaves tv_code_num as laid out.
 * The dialog copies nothing and never closes itself: iv_code_close reports onNoClick and btnCopy
 * reports onCopyClick.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

public class InvitationCodeDialog extends Dialog {

    private String messageStr;
    private TextView tv_code_num;
    private ImageView iv_code_close;
    private Button btnCopy;


    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onCopyOnclickListener copyOnclickListener;

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setCopyOnclickListener(onCopyOnclickListener onCopyOnclickListener) {
        this.copyOnclickListener = onCopyOnclickListener;
    }


    public InvitationCodeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_invitation);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        tv_code_num = (TextView) findViewById(R.id.tv_code_num);
        iv_code_close = (ImageView) findViewById(R.id.iv_code_close);
        btnCopy = (Button) findViewById(R.id.btnCopy);

    }

    private void initEvent() {
        iv_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        // No text is passed with the tap, so the copy listener must already hold the code, for
        // instance the same string given to setMessage.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (copyOnclickListener != null){
                    copyOnclickListener.onCopyClick();
                }
            }
        });

    }

    private void initData() {
        // Only a null check is made; an empty string is still set and clears the view.
        if (messageStr != null) {
            tv_code_num.setText(messageStr);
        }
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * 关闭按钮被点击的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 复制按钮被点击了的监听器
     */
    public interface onCopyOnclickListener {
        public void onCopyClick();
    }

}

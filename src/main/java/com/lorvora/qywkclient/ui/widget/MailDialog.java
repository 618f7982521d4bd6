/*
 * Shows a dialog with one text field, a close icon and two buttons, and hands the user's choice to
 * callbacks the caller registers. onCreate inflates the layout, binds the views, wires the clicks
 * and then fills the field from the stored message, in that order, because wiring and filling both
 * need the bound views. The close icon and the dismiss button both lead to the same "no" callback,
 * and the confirm button passes the trimmed text together with the field itself. The dialog never
 * closes itself, so the callbacks have to call dismiss.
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

public class MailDialog extends Dialog {
    private ImageView iv_close;
    private Button btn_miss;
    private Button btn_sure;
    /**
     * Read only by initData, which runs from onCreate, so setMessage must be called before the
     * dialog is first shown for the text to appear.
     */
    private String messageStr;
    private EditText ed_m_text;

    /**
     * Listeners are looked up when a click happens, so they may be set before or after show; with
     * no listener set, the click does nothing.
     */
    public void setNoOnclickListener(MailDialog.onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(MailDialog.onSureOnclickListener sureOnclickListener) {
        this.sureOnclickListener = sureOnclickListener;
    }

    private MailDialog.onNoOnclickListener noOnclickListener;
    private MailDialog.onSureOnclickListener sureOnclickListener;



    public MailDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_mail_dialog);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        iv_close = (ImageView) this.findViewById(R.id.iv_close);
        btn_miss = (Button) this.findViewById(R.id.btn_miss);
        btn_sure = (Button) this.findViewById(R.id.btn_sure);
        ed_m_text = (EditText) this.findViewById(R.id.ed_m_text);

    }


    private void initEvent() {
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
                    // Text is trimmed first, so "  abc " arrives as "abc" and a blank field
                    // arrives as an empty string; the EditText itself is passed as well so the
                    // callback can work on the field directly.
                    sureOnclickListener.onSureClick(ed_m_text.getText().toString().trim(), ed_m_text);
                }
            }
        });
    }

    private void initData() {
        //有预设文本时置入EditText，并把光标移到末尾
        if (!TextUtils.isEmpty(messageStr)) {
            ed_m_text.setText(messageStr);
            ed_m_text.setSelection(messageStr.length());
        }
    }

    public interface onSureOnclickListener {
        void onSureClick(String text, EditText ed);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setMessage(String message
    ) {
        this.messageStr = message;
    }


}

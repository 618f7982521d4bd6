/*
 * Shows a modal text-entry dialog built from layout_answer_dialog and reports the user's choice
 * through two callback interfaces. A caller sets the listeners and any prefilled text with
 * setMessage before the first show. onCreate then binds the views, attaches the handlers and
 * applies the text, in that order. A hint view sits over the input and is shown only while the
 * input is empty; a text watcher keeps it in step. The close icon and btn_miss both report
 * onNoClick, while btn_sure reports the trimmed input; no handler here dismisses the dialog, so
 * the listeners must do it.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

public class AnswerDialog extends Dialog {

    /**
     * Prefill text, read only by initData during onCreate, so a value set after the dialog has
     * first been created is not shown.
     */
    private String messageStr;
    private ImageView iv_close;
    private RelativeLayout rl_text;
    private TextView tv_hint;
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


    public AnswerDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_answer_dialog);
        initView();
        // Handlers are attached before initData so that the setText there already passes through
        // the text watcher.
        initEvent();
        initData();

    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_miss = (Button) findViewById(R.id.btn_miss);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        ed_m_text = (EditText) findViewById(R.id.ed_m_text);
        rl_text = (RelativeLayout) findViewById(R.id.rl_text);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

    }

    private void initEvent() {


        ed_m_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isEmpty is false for whitespace, so "  " hides the hint even though btn_sure
                // would then report an empty string.
                if (TextUtils.isEmpty(s)){
                    tv_hint.setVisibility(View.VISIBLE);
                }else{
                    tv_hint.setVisibility(View.GONE);
                }
            }
        });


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
                    // Leading and trailing spaces are stripped, so " ok " arrives as "ok".
                    sureOnclickListener.onSureClick(ed_m_text.getText().toString().trim());
                }
            }
        });

        rl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in rl_text makes the field focusable, moves focus to it and
                // asks for the soft keyboard, since requestFocus has no effect on a view that
                // cannot take focus.
                ed_m_text.setFocusable(true);
                ed_m_text.setFocusableInTouchMode(true);
                ed_m_text.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_m_text,InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }

    private void initData() {
        if (messageStr != null && !"".equals(messageStr)) {
            tv_hint.setVisibility(View.GONE);
            ed_m_text.setText(messageStr);
            // Puts the cursor after the last character; for "abc" the selection index is 3.
            ed_m_text.setSelection(messageStr.length());
        }else {
            tv_hint.setVisibility(View.VISIBLE);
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
        public void onSureClick(String content);
    }
}

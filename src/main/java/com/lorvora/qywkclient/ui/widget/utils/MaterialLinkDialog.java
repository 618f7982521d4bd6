/*
 * A text-entry dialog: the user types into an EditText, and the trimmed text goes to
 * onSureOnclickListener when the confirm button is pressed. The close icon and the other button
 * both report onNoClick. onCreate runs initView, initEvent and initData in that order, because the
 * later two use the views that initView looks up. A hint view is visible whenever the field is
 * empty. None of the buttons dismiss the dialog themselves, so the listeners must do it.
 */
package com.lorvora.qywkclient.ui.widget.utils;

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

public class MaterialLinkDialog extends Dialog {

    private ImageView iv_close;
    private Button btn_miss;
    private Button btn_sure;
    private EditText ed_m_text;

    private RelativeLayout rl_text;
    private TextView tv_hint;

    /**
     * Prefill text for the input, read only by initData during onCreate.
     */
    private String messageStr;

    /**
     * Called by both iv_close and btn_miss; when null, those controls do nothing.
     */
    private onNoOnclickListener noOnclickListener;

    private MaterialLinkDialog.onSureOnclickListener sureOnclickListener;

    public MaterialLinkDialog(Context context) {
        // Applies the app's MyDialog style.
        super(context, R.style.MyDialog);
    }

    public interface onSureOnclickListener {
        /**
         * Receives the input after trim(), so an entry of only spaces arrives as an empty string.
         */
        void onSureClick( String trim);
    }

    public void setNoOnclickListener(MaterialLinkDialog.onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setSureOnclickListener(MaterialLinkDialog.onSureOnclickListener sureOnclickListener) {
        this.sureOnclickListener = sureOnclickListener;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_link_dialog);

        initView();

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


    /**
     * 事件
     */
    private void initEvent() {

        // Keeps tv_hint in step with the text. For example, deleting the last character makes it
        // VISIBLE and typing "a" makes it GONE. Only afterTextChanged does anything.
        ed_m_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }
            }
        });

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

                    // For example, "  abc " is delivered as "abc", and the dialog stays open
                    // afterwards.
                    sureOnclickListener.onSureClick(ed_m_text.getText().toString().trim());
                }
            }
        });

        // A tap anywhere in the surrounding text area focuses the EditText and asks the input
        // method to show the keyboard.
        rl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ed_m_text.setFocusable(true);
                ed_m_text.setFocusableInTouchMode(true);
                ed_m_text.requestFocus();
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is a request, so the system may decline to show the keyboard.
                imm.showSoftInput(ed_m_text, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }


    private void initData() {

        // A null or empty message leaves the field blank and shows the hint. Otherwise setText
        // prefills the field, and the watcher attached earlier in initEvent also hides the hint.
        if (messageStr != null && !"".equals(messageStr)) {
            tv_hint.setVisibility(View.GONE);
            ed_m_text.setText(messageStr);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Takes effect only if called before the dialog is first created, because initData reads
     * messageStr once in onCreate; later calls leave the EditText unchanged.
     */
    public void setMessage(String msg) {
        messageStr = msg;
    }


}

/*
 * Shows an input dialog whose placeholder is a separate TextView, not the field's own hint, kept
 * in step with whether the field is empty. onCreate binds the views, registers the watcher and the
 * clicks, and then applies the stored message. Because the watcher is registered first, setting
 * the message text also runs the watcher. Tapping the surrounding layout gives the field focus and
 * asks for the soft keyboard. The close icon and the dismiss button share the "no" callback, the
 * confirm button passes only the trimmed text, and closing the dialog is left to the callbacks.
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

public class MaterialDialog extends Dialog {
    private ImageView iv_close;
    private Button btn_miss;
    private Button btn_sure;
    /**
     * Consulted only in initData during onCreate, so setMessage has to come before the first show.
     */
    private String messageStr;
    private EditText ed_m_text;
    private RelativeLayout rl_text;
    private TextView tv_hint;

    public void setNoOnclickListener(MaterialDialog.onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(MaterialDialog.onSureOnclickListener sureOnclickListener) {
        this.sureOnclickListener = sureOnclickListener;
    }

    private MaterialDialog.onNoOnclickListener noOnclickListener;
    private MaterialDialog.onSureOnclickListener sureOnclickListener;



    public MaterialDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_material_dialog);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        iv_close = (ImageView) this.findViewById(R.id.iv_close);
        btn_miss = (Button) this.findViewById(R.id.btn_miss);
        btn_sure = (Button) this.findViewById(R.id.btn_sure);
        ed_m_text = (EditText) this.findViewById(R.id.ed_m_text);
        rl_text = (RelativeLayout) this.findViewById(R.id.rl_text);
        tv_hint = (TextView) this.findViewById(R.id.tv_hint);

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
                // Runs on every edit, including the setText in initData; TextUtils.isEmpty treats
                // only zero length as empty, so a field holding just spaces hides the hint.
                if(TextUtils.isEmpty(s)){
                    tv_hint.setVisibility(View.VISIBLE);
                }else{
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
                    // Trimmed, so a field containing only spaces yields an empty string rather
                    // than null.
                    sureOnclickListener.onSureClick(ed_m_text.getText().toString().trim());
                }
            }
        });
        rl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The focus flags are turned on before requestFocus because requestFocus has no
                // effect on a view that cannot take focus; the keyboard is then requested for that
                // focused field.
                ed_m_text.setFocusable(true);
                ed_m_text.setFocusableInTouchMode(true);
                ed_m_text.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_m_text, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void initData() {
        //有预设文本时置入EditText并隐藏提示，否则显示提示
        if (messageStr != null&&!"".equals(messageStr)) {
            tv_hint.setVisibility(View.GONE);
            ed_m_text.setText(messageStr);
            ed_m_text.setSelection(messageStr.length());
        }else{
            // This branch is needed because setText is not called here, so the watcher never runs,
            // and the hint would otherwise keep whatever visibility the layout gave it.
            tv_hint.setVisibility(View.VISIBLE);
        }
    }

    public interface onSureOnclickListener {
        void onSureClick(String text);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setMessage(String message
    ) {
        this.messageStr = message;
    }


}

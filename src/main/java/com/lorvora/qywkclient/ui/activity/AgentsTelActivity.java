/*
 * Edits a phone number passed in through the tel extra and returns it over EventBus. Save in the
 * title bar first rejects text that is blank after trimming, then accepts only a trimmed length of
 * exactly 11. A valid value is posted under the tag update_agents_tel and the screen finishes.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import org.simple.eventbus.EventBus;

public class AgentsTelActivity extends BaseActivity {
    private UITitleBar titleBar;
    private EditText edTel;
    private ImageView btnClrAcco;
    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents_tel);
        EventBus.getDefault().register(this);
        titleBar = initTitle("手机号");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        tel = getIntent().getStringExtra("tel");
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView) findViewById(R.id.btnClrAcco);
        // edTel is assigned just below, before any tap can reach this listener.
        btnClrAcco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edTel.setText("");
            }
        });
        edTel = (EditText) findViewById(R.id.edTel);
        // The prefill runs before the watcher is attached, so it does not reveal the clear button;
        // only later changes do.
        if (!TextUtils.isEmpty(tel)) {
            edTel.setText(tel);
            edTel.setSelection(edTel.getText().length());
        }
        edTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown on any change and never hidden again by this class.
                btnClrAcco.setVisibility(View.VISIBLE);
            }
        });
        titleBar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "保存";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });
    }

    private void click() {
        if (TextUtils.isEmpty(edTel.getText().toString().trim())) {
            ToastView.getInstance().show("未填写内容不能保存", AgentsTelActivity.this);
        } else {
            // Only the length is checked: "12345678901" passes, while "1234567890" (10) gets the
            // 11-digit toast, and inner spaces count toward the length.
            if (edTel.getText().toString().trim().length() == 11) {
                EventBus.getDefault().post(edTel.getText().toString().trim(), "update_agents_tel");
                finishActivity(AgentsTelActivity.this);
            } else {
                ToastView.getInstance().show("请填写11位手机号", AgentsTelActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

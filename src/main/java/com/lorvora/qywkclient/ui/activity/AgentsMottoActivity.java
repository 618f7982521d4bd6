/*
 * Edits a personal signature passed in through the motto extra and hands the result back over
 * EventBus. The Save action in the title bar rejects text that is blank after trimming. Otherwise
 * it posts the trimmed text under the tag update_agents_motto and finishes, so a subscriber to
 * that tag receives it. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and these two calls must stay paired.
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

/**
 * Description:个性签名
 */

public class AgentsMottoActivity extends BaseActivity {
    private UITitleBar titleBar;
    private EditText edMotto;
    private ImageView btnClrAcco;
    private String motto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents_motto);
        EventBus.getDefault().register(this);
        titleBar = initTitle("个性签名");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        motto = getIntent().getStringExtra("motto");
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView) findViewById(R.id.btnClrAcco);
        // edMotto is assigned further down in initView, before any tap can reach this listener.
        btnClrAcco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edMotto.setText("");
            }
        });
        edMotto = (EditText) findViewById(R.id.edMotto);
        // Prefilled before the watcher is attached, so the initial text does not reveal the clear
        // button; later edits, including the clear itself, do.
        if (!TextUtils.isEmpty(motto)) {
            edMotto.setText(motto);
            edMotto.setSelection(motto.length());
        }
        edMotto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing in this class hides the button again once shown.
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
        if (TextUtils.isEmpty(edMotto.getText().toString().trim())) {
            ToastView.getInstance().show("未填写内容不能保存", AgentsMottoActivity.this);
        } else {
            // Posts the trimmed text: outer spaces are dropped and inner ones kept, so "  hi there
            // " posts "hi there".
            EventBus.getDefault().post(edMotto.getText().toString().trim(), "update_agents_motto");
            finishActivity(AgentsMottoActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Edits the user's signature text. It pre-fills the field from the "address" intent extra and
 * shows a clear button once the text changes. A Save title action posts the trimmed text on the
 * EventBus under the tag update_agents_address, then closes the screen. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, so those two calls must stay paired.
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
 * 个性签名
 */
public class AgentsAddressActivity extends BaseActivity {

    private EditText edAddress;
    private ImageView btnClrAcco;
    private UITitleBar titleBar;// 标题框架对象
    private String address="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents_address);
        EventBus.getDefault().register(this);
        titleBar = initTitle("个性签名");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // getStringExtra returns null when the extra is absent. The isEmpty check in initView
        // handles both null and empty.
        address=getIntent().getStringExtra("address");
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView) findViewById(R.id.btnClrAcco);
        // The listener reads edAddress only when clicked, and by then edAddress has been assigned
        // further down in this method.
        btnClrAcco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edAddress.setText("");
            }
        });
        edAddress=(EditText)findViewById(R.id.edAddress);
        if(!TextUtils.isEmpty(address)){
            edAddress.setText(address);
            // Puts the caret after the pre-filled text.
            edAddress.setSelection(address.length());
        }
        edAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the field, makes the clear button visible, and
                // nothing in this file hides it again.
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

    /**
     * 发送修改个性签名事件
     */
    private void click() {
        // Whitespace-only input counts as empty, so nothing is posted and the screen stays open.
        if (TextUtils.isEmpty(edAddress.getText().toString().trim())) {
            ToastView.getInstance().show("未填写内容不能保存",AgentsAddressActivity.this);
        } else {
            // Only subscribers registered for this tag receive the trimmed string.
            EventBus.getDefault().post(edAddress.getText().toString().trim(),"update_agents_address");
            finishActivity(AgentsAddressActivity.this);
        }
    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Edits an agent name passed in through the name extra and hands it back over EventBus. Save in
 * the title bar rejects text that is blank after trimming. Otherwise it posts the trimmed name
 * under the tag update_agents_name and finishes. The activity is its own click listener for the
 * clear button, and it registers with EventBus in onCreate and unregisters in onDestroy, a pair
 * that must stay balanced.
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

public class AgentsNameActivity extends BaseActivity implements View.OnClickListener {
    private UITitleBar titleBar;
    private EditText edName;
    private ImageView btnClrAcco;
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents_name);
        EventBus.getDefault().register(this);
        titleBar = initTitle("代理商姓名");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        btnClrAcco = (ImageView) findViewById(R.id.btnClrAcco);
        // Routed to onClick below, which switches on the view id.
        btnClrAcco.setOnClickListener(this);
        edName = (EditText) findViewById(R.id.edName);
        // Prefill happens before the watcher is attached, so it does not reveal the clear button;
        // only later changes do.
        if (!TextUtils.isEmpty(name)) {
            edName.setText(name);
            edName.setSelection(name.length());
        }
        edName.addTextChangedListener(new TextWatcher() {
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
        if (TextUtils.isEmpty(edName.getText().toString().trim())) {
            ToastView.getInstance().show("未填写内容不能保存", AgentsNameActivity.this);
        } else {
            // Trimmed text is posted, so a name with outer spaces arrives without them.
            EventBus.getDefault().post(edName.getText().toString().trim(), "update_agents_name");
            finishActivity(AgentsNameActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only id handled; clicks from other views fall through with no effect.
            case R.id.btnClrAcco:
                edName.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

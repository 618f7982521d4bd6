/*
 * Lets the user edit one text value, prefilled from the "wxNum" intent extra, and saves it from
 * the title bar's "保存" action. Saving is refused with a toast when the trimmed text is empty.
 * Otherwise the trimmed text is posted on the EventBus under tag "update_agents_wxnum" and the
 * screen closes, so whichever screen subscribes to that tag receives the new value.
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

public class AgentsWxNumActivity extends BaseActivity
{
    private UITitleBar titleBar;
    private ImageView btnClrAcco;
    private EditText edWxNum;

    /**
     * onCreate overwrites this with the intent extra, which is null when the caller did not put
     * one, so readers must go through TextUtils.isEmpty as initView does.
     */
    private String wxNum = "";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents_wx_num);
        EventBus.getDefault().register(this);
        titleBar = initTitle("微信号");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // This must run before initView, because initView reads wxNum to prefill the field.
        wxNum = getIntent().getStringExtra("wxNum");
        initView();
    }

    private void initView()
    {
        btnClrAcco = (ImageView) findViewById(R.id.btnClrAcco);

        // The listener refers to edWxNum, which is assigned a few lines later; this works because
        // a click can only arrive after initView has returned.
        btnClrAcco.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                edWxNum.setText("");
            }
        });

        edWxNum = (EditText) findViewById(R.id.edWxNum);
        if (!TextUtils.isEmpty(wxNum))
        {
            edWxNum.setText(wxNum);
            // This puts the cursor after the last character, so "abc" gives selection 3.
            edWxNum.setSelection(wxNum.length());
        }
        // 输入变化后显示清除按钮
        edWxNum.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // The clear button becomes visible on any edit, including one that empties the field,
            // and nothing here hides it again. The prefill above runs before this watcher is
            // attached, so it does not count as an edit.
            @Override public void afterTextChanged(Editable s) {
                btnClrAcco.setVisibility(View.VISIBLE);
            }
        });

        // 保存微信号
        titleBar.addAction(new UITitleBar.Action()
        {
            @Override
            public String getText()
            {
                return "保存";
            }

            @Override
            public int getDrawable()
            {
                return 0;
            }

            @Override
            public void performAction(View view)
            {
                click();
            }
        });
    }

    private void click()
    {
        // Whitespace-only input counts as empty: "  " trims to "", the toast is shown and the
        // screen stays open.
        if (TextUtils.isEmpty(edWxNum.getText().toString().trim()))
        {
            ToastView.getInstance().show("未填写内容不能保存", this);
            return;
        }
        EventBus.getDefault().post(edWxNum.getText().toString().trim(), "update_agents_wxnum");
        finishActivity(AgentsWxNumActivity.this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

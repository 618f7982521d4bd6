/*
 * Edits the text of a watermark in a single input box. The current word comes in through an intent
 * extra, and the title bar's Save action checks the typed text. The trimmed word is then handed to
 * whichever screen listens on the event bus, and this screen closes. An empty entry shows a prompt
 * and keeps the screen open.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import org.simple.eventbus.EventBus;

/**
 * Edits the word of the text watermark. Opens on the "input" extra; saving posts the trimmed word
 * under "watermark_word" (UpdateWatermarkNewActivity shows it) and closes.
 */
public class WatermarkInputContentActivity extends BaseActivity {

    private UITitleBar titleBar;
    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_input_content);
        titleBar = initTitle("水印文字");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        et_input = (EditText) findViewById(R.id.et_input);
        String input = getIntent().getStringExtra("input");
        // Any existing word is filled in with the cursor at its end, so the user can keep typing
        // after it.
        if (!TextUtils.isEmpty(input)) {
            et_input.setText(input);
            et_input.setSelection(input.length());
        }
        // Save is the only action in the title bar and is shown as text only.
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
                // Trimming makes whitespace-only input count as empty, and "  ab " is posted as
                // "ab".
                String word = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    ToastView.getInstance().show("请输入水印文字", WatermarkInputContentActivity.this);
                } else {
                    // This is a normal post, not a sticky one. Only subscribers registered at this
                    // moment receive it, so the receiving screen must stay registered while this
                    // one is open.
                    EventBus.getDefault().post(word, "watermark_word");
                    // Closing comes after the post, so the word has already been handed over when
                    // this screen goes away.
                    finishActivity(WatermarkInputContentActivity.this);
                }
            }
        });
    }
}

/*
 * Shows an update prompt from layout_dialog_app with a version line and a description line, and
 * forwards two button taps to caller-supplied listeners. setMessage must be called before the
 * first show, because initData writes the two strings into the views only at the end of onCreate.
 * ivDel reports onNoClick and btnUpdate reports onUpdateClick; neither handler closes the dialog
 * itself.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

public class AppUpdateDialog extends Dialog {

    private String messageStr1;
    private String messageStr2;
    private TextView tvVersion;
    private TextView tvDescription;
    private ImageView ivDel;
    private Button btnUpdate;


    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onUpdateOnclickListener onUpdateOnclickListener;

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setOnUpdateOnclickListener(onUpdateOnclickListener onUpdateOnclickListener) {
        this.onUpdateOnclickListener = onUpdateOnclickListener;
    }


    public AppUpdateDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_app);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        ivDel = (ImageView) findViewById(R.id.ivDel);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

    }

    private void initEvent() {
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        // Without a registered listener the tap does nothing, and the dialog stays open.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUpdateOnclickListener != null) {
                    onUpdateOnclickListener.onUpdateClick();
                }
            }
        });

    }

    private void initData() {
        // Each string is appended to a fixed prefix; if setMessage was never called the field is
        // null, and Java string concatenation shows the word null after the prefix.
        tvVersion.setText("发现新版本! " + messageStr1);
        tvDescription.setText("不可错过的版本升级:" + messageStr2);
    }

    public void setMessage(String message1, String message2) {
        this.messageStr1 = message1;
        this.messageStr2 = message2;
    }



    /**
     * 取消按钮被点击的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * Callback for btnUpdate; it carries no data, so the caller must keep whatever it needs to
     * start the update.
     */
    public interface onUpdateOnclickListener {
        public void onUpdateClick();
    }
}

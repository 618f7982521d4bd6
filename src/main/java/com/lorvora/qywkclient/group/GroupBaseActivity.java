package com.lorvora.qywkclient.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

/**
 * Base of the group settings screens: a title row (back arrow and title) above the content that
 * setContentView puts in; mContext is the screen itself.
 */
public class GroupBaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected TextView mTitle;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        super.setContentView(R.layout.activity_group_base);
        mTitle = (TextView) findViewById(R.id.tv_group_base_title);
        mContent = (FrameLayout) findViewById(R.id.fl_group_base_content);
        findViewById(R.id.iv_group_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Puts the screen's layout below the title row. */
    @Override
    public void setContentView(int layoutResID) {
        mContent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContent);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}

/*
 * Shows a static team review screen: it sets the layout and a title bar with white action text,
 * then registers with ExitApplication, and its empty initView binds no views or data.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class ClanLoadingActivity extends BaseActivity {

    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_loading);

        titleBar = initTitle("团队审核");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);

        initView();
    }

    private void initView(){

    }
}

/*
 * Sets the team list layout and a title bar with white action text, then registers with
 * ExitApplication; initView is empty, so nothing beyond the layout is bound or loaded.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class ClanListActivity extends BaseActivity {

    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_list);

        titleBar = initTitle("团队列表");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);

        initView();
    }

    private void initView(){

    }
}

/*
 * Inflates its layout and adds itself to the activity list kept by ExitApplication. ininView has
 * an empty body, so no views are bound and no listeners are set.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class MaterialActivity extends BaseActivity {
    private UITitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {

    }
}

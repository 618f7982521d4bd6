/*
 * Shows a titled screen whose single button opens the main screen and then finishes this one. At
 * creation it sets the title colour and adds itself to the activity list kept by ExitApplication.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

public class MakeMoneyActivity extends BaseActivity {
    private Button btnJump;
    private UITitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        titleBar=initTitle("如何去赚钱");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        btnJump= (Button) findViewById(R.id.btnJump);
        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main screen is launched first and this screen is finished afterwards, so
                // going back from the main screen does not return here.
                AppActivityLauncherUtil.activityLauncher(MakeMoneyActivity.this,
                        MainActivity.class);

                AppActivityLauncherUtil.finishActivity(MakeMoneyActivity.this);
            }
        });
    }
}

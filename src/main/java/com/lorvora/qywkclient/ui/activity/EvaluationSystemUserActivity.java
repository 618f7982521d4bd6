/*
 * Shows the test taker's profile before an evaluation exam and launches the question screen.
 * initView requests the user data using the exam number from the launching intent. The success
 * callback loads the head image as a circular bitmap and fills the name and phone labels. The
 * answer button passes the same exam number to EvaluationSystemQuestionActivity after network and
 * double-tap checks, then finishes this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.EvaluationPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemUserEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

public class EvaluationSystemUserActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTestUser;
    private TextView tvTestName,tvTestPhone;
    private Button btnAnswer;
    private UITitleBar titleBar;
    private EvaluationPresent evaluationPresent;
    /**
     * Handles the user-data response. A login failure clears the stored login and opens
     * LoginActivity.
     */
    GeneralView evaluationView=new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemUserActivity.this,LoginActivity.class);
        }

        @Override
        public void onUserTestSuccess(EvaluationSystemUserEntity data) {
            super.onUserTestSuccess(data);
            RequestOptions options=new RequestOptions();
            // The image is center-cropped, and the yybc_b mipmap is shown if loading fails.
            options.centerCrop().error(R.mipmap.yybc_b);
            Glide.with(EvaluationSystemUserActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain()+data.getHeadImage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivTestUser){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivTestUser.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            tvTestName.setText("姓名: "+data.getNickname());
            tvTestPhone.setText("电话:"+data.getName());
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system_user);
        titleBar=initTitle("青禾堂总代理答题测试");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        evaluationPresent=new EvaluationPresent(this,evaluationView);
        ivTestUser=(ImageView)findViewById(R.id.ivTestUser);
        tvTestName=(TextView) findViewById(R.id.tvTestName);
        tvTestPhone=(TextView)findViewById(R.id.tvTestPhone);
        btnAnswer=(Button) findViewById(R.id.btnAnswer);
        btnAnswer.setOnClickListener(this);
        // The request sends the stored user id twice, under userId and qywkUserId, along with the
        // token and exam number.
        Map<String,String>mDataMap=new HashMap<>();
        mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("examNumber",getIntent().getStringExtra("examNumber"));
        String requestText=JSON.toJSONString(mDataMap);
        evaluationPresent.userTest(requestText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnAnswer:
                // Leaves without navigating when no network is available; the error_network string
                // resource is passed to the check.
                if (!AppUtil.isNetworkAvailableMsg(this,R.string.error_network)){
                    return;
                }
                // Ignores a second tap in quick succession, so the question screen is not started
                // twice.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent=new Intent(this, EvaluationSystemQuestionActivity.class);
                intent.putExtra("examNumber",getIntent().getStringExtra("examNumber"));
                startActivity(intent);
                // Finishing here means going back from the question screen does not return to this
                // profile page.
                finish();
                break;
        }

    }
}

/*
 * Shows the choice-question result for the exam number received in the launching Intent. initView
 * binds the views and then requests the score through the presenter. The success callback fills in
 * a circular head image, a congratulation line with the user's name, the score, and the list of
 * sort ids. The button opens the wrong-question screen with the same exam number. A login failure
 * clears the stored login and returns the user to LoginActivity.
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
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lcodecore.extextview.ExpandTextView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.EvaluationPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongQuestionEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

public class EvaluationSystemResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvScore;
    private ExpandTextView tv_expand;
    private Button btnLook;
    private EvaluationPresent initPresent;
    private UITitleBar titleBar;
    private ImageView ivArrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system_result);
        titleBar = initTitle("测试结果");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }


    private void initView() {
        // Binds the fields with these names to the views of the same id
        UIIocView.findView(this, "ivHead", "tvName", "tvScore", "btnLook", "ivArrow", "tv_expand");
        // The initView field, a different member from this initView method, is assigned by its
        // field initializer when the activity is constructed, so it is already non-null here.
        initPresent = new EvaluationPresent(this, initView);
        btnLook.setOnClickListener(this);
        // The request is sent only after the views are bound, because the success callback writes
        // straight into those fields.
        initData();
    }


    private void initData(){
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        // The exam number comes from the Intent extra set by the screen that started this one.
        mDataMap.put("examNumber", getIntent().getStringExtra("examNumber"));
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        initPresent.getChoiceQuestionScore(requestText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLook:
                Intent intent = new Intent(EvaluationSystemResultActivity.this, EvaluationSystemWrongQuestionActivity.class);
                // The same exam number is forwarded so the wrong-question screen queries the same
                // exam.
                intent.putExtra("examNumber", getIntent().getStringExtra("examNumber"));
                startActivity(intent);
                break;
        }
    }
    /**
     * Only the login-failure and score-success callbacks add behaviour; onError just delegates to
     * the GeneralView default.
     */
    GeneralView initView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemResultActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetChoiceQuestionScoreSuccess(EvaluationSystemWrongQuestionEntity data) {
            super.onGetChoiceQuestionScoreSuccess(data);

            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // The full image address is the stored image domain prefix followed by the user's
            // headImage path, loaded as a bitmap with centre-crop options.
            Glide.with(EvaluationSystemResultActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain()+data.getUser().getHeadImage()).apply(options).into(new BitmapImageViewTarget(ivHead) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(EvaluationSystemResultActivity.this.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivHead.setImageDrawable(circularBitmapDrawable);
                }
            });
            tvName.setText("恭喜"+data.getUser().getName()+",");
            tvScore.setText(data.getScore());
            // A list's toString gives text such as "[3, 7, 12]"; the regex removes both brackets,
            // leaving "3, 7, 12" for the expandable text view.
            String question = data.getSortIdList().toString().toString().replaceAll("\\[|\\]", "") ;
            tv_expand.setText(question);
        }
    };
}

/*
 * Shows the wrong answers for one exam in a single-column list, and closes the exam screens when
 * the list's end control is tapped. onCreate sets the layout and title, registers the screen with
 * ExitApplication and calls initView(). initView() wires the RecyclerView, creates the adapter,
 * sends the request and installs the end-click listener. The request carries the stored user,
 * token and brand values plus the examNumber intent extra. The reply arrives in the initView
 * callback, which fills the adapter, attaches it and appends a footer.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.EvaluationPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.WrongAdapter;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongChooseQuestionsEntity;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationSystemWrongQuestionActivity extends BaseActivity {

    private UITitleBar titleBar;

    private RecyclerView rvWrong;

    private WrongAdapter wrongAdapter;

    private EvaluationPresent initPresent;

    /**
     * Callback object handed to EvaluationPresent. It shares its name with the initView() method,
     * which Java allows because one is a field and the other a method.
     */
    GeneralView initView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);


        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // On a login failure the message is shown, stored login data is cleared and the login
            // screen is opened; this activity itself is not finished.
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            // 账号问题重新登录
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(
                    EvaluationSystemWrongQuestionActivity.this,
                    LoginActivity.class);
        }

        @Override
        public void onGetWrongChoiceQuestionsScoreSuccess(List<EvaluationSystemWrongChooseQuestionsEntity> data) {
            super.onGetWrongChoiceQuestionsScoreSuccess(data);
            // The data goes into the adapter before the adapter is attached, so the first layout
            // already sees the wrong-question rows; the footer is added only after that.
            wrongAdapter.setData(data);
            rvWrong.setAdapter(wrongAdapter);
            setFooterView(rvWrong);

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system_wrong_question);
        titleBar = initTitle("错题显示");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registering here lets the end-click handler below finish this activity through the same
        // ExitApplication registry.
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        initPresent = new EvaluationPresent(this, initView);
        rvWrong = (RecyclerView) findViewById(R.id.rvWrong);
        rvWrong.addItemDecoration(new SpaceItemDecoration(3));
        // Span count 1 with VERTICAL orientation makes the grid lay rows out as a plain vertical
        // list.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1, FullyGridLayoutManager.VERTICAL, false);
        rvWrong.setLayoutManager(manager);
        wrongAdapter = new WrongAdapter(this);
        initData();
        checkAdapter();
    }

    private void checkAdapter() {
        wrongAdapter
                .setOnEndClickListener(new WrongAdapter.OnEndClickListener() {

                    @Override
                    public void onEndClickListener(View view, int position) {
                        // Asks ExitApplication to finish the EvaluationSystemProActivity,
                        // EvaluationSystemResultActivity and EvaluationSystemWrongQuestionActivity
                        // screens by class, so one tap leaves the exam flow; the clicked position
                        // is not used.
                        ExitApplication.getInstance().finishActivityclass(EvaluationSystemProActivity.class);
                        ExitApplication.getInstance().finishActivityclass(EvaluationSystemResultActivity.class);
                        ExitApplication.getInstance().finishActivityclass(EvaluationSystemWrongQuestionActivity.class);

                    }
                });
    }

    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        // userId and qywkUserId carry the same stored user id. The map is serialized to one JSON
        // string because the presenter takes the request as text.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("examNumber", getIntent().getStringExtra("examNumber"));
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        initPresent.getWrongChoiceQuestions(requestText);
    }

    private void setFooterView(RecyclerView view) {
        // 底部视图添加布局
        View footer = LayoutInflater.from(this).inflate(
                R.layout.item_test_footview, view, false);

        wrongAdapter.addFootView(footer);
    }


}

/*
 * Shows the signed-in user's help questions grouped in an expandable list and hands off to search
 * and answer screens through sticky EventBus events. onCreate registers with the bus, sets the
 * title and builds the views. initViews creates the QuestionPresent and only then calls initData,
 * which sends userId and tokenId. The success callback stores the response in mData and attaches
 * the adapter, and child clicks read the question and answer back from mData by group and child
 * index. Search and answer values are posted sticky before the target activity starts, so it can
 * still receive them after it registers.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.QuestionPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.MyExpandAdapter;
import com.lorvora.qywkclient.ui.entity.QuestionListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{
    private UITitleBar titleBar;
    private ExpandableListView expand_q;
    private EditText edt_question_search;
    private MyExpandAdapter epandAdapter;
    /**
     * The outer list holds the groups and each inner list the questions under one group, matching
     * the adapter's group and child positions.
     */
    private ResponseEntity<List<List<QuestionListEntity>>> mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // This registration is undone in onDestroy.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("帮助中心");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initViews();
    }

    private QuestionPresent questionInitPresent;
    /**
     * Result callbacks for the question-list request made in initData.
     */
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // On a login failure the message is shown, stored login data is cleared and the login
            // screen is opened; this activity is not finished.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(HelpCenterActivity.this, LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onQuestionSuccess(ResponseEntity<List<List<QuestionListEntity>>> data) {
            super.onSuccess(data);
            // Stored before the adapter is set, so any child click already has data to index into.
            mData = data;

            // Both the group list and the first group are checked so the log line cannot index an
            // empty list; the adapter is set either way.
            if (!data.getData().isEmpty() && !data.getData().get(0).isEmpty()) {
                LogUtils.i("name-----"+data.getData().get(0).get(0).getQuestionTypeName());
            }
            epandAdapter = new MyExpandAdapter(HelpCenterActivity.this, data);
            expand_q.setAdapter(epandAdapter);
        }
    };

    private void initViews() {

        edt_question_search = (EditText) findViewById(R.id.edt_question_search);
        edt_question_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press of Enter posts and launches once rather
                // than again on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The search text is trimmed and may be empty; it is still posted and the
                        // search screen opened.
                        EventBus.getDefault().postSticky(edt_question_search.getText().toString().trim(),"find_question");
                        AppActivityLauncherUtil.activityLauncher(HelpCenterActivity.this, FindQuestionActivity.class);
                        // Returning true consumes Enter so the field does not act on it; other
                        // keys return false and type normally.
                        return true;
                    }
                }
                return false;
            }
        });
        /**
         * 每个小标题下的问题
         */
        expand_q = (ExpandableListView) findViewById(R.id.expand_q);
        /**
         * 点击问题进入相应的答案界面
         */
        expand_q.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
               // Question and answer go out as two separate sticky events under distinct tags,
               // both before the launch below.
               EventBus.getDefault().postSticky(mData.getData().get(groupPosition).get(childPosition).getQuestion(),"answer_question_q");
               EventBus.getDefault().postSticky(mData.getData().get(groupPosition).get(childPosition).getAnswer(),"answer_question_a");
               AppActivityLauncherUtil.activityLauncher(HelpCenterActivity.this, AnswerQuestionActivity.class);
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        // This must exist before initData runs, since initData sends the request through it.
        questionInitPresent = new QuestionPresent(this, gInitView);

        initData();
    }


    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        questionInitPresent.questionList(requestText);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

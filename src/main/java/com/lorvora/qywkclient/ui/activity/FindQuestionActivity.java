/*
 * Searches questions by text and opens the answer of a tapped result. A search starts when the
 * user presses Enter or D-pad center in the search box, or when a sticky EventBus string tagged
 * FIND_QUESTION arrives. Both paths build the same userId/question/tokenId JSON and send it
 * through searchPresent. searchPresent reports to generalView, which switches between the list and
 * the empty-state layout; for a non-empty result it keeps the reply in mData and binds a new
 * adapter. Tapping a row posts that row's question and answer as sticky events and starts
 * AnswerQuestionActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SearchPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.FindQuestionEntity;
import com.lorvora.qywkclient.ui.entity.FindQuestionListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 查找问题
 */
public class FindQuestionActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private UITitleBar titleBar;
    private LinearLayout ll_no_data;
    private ListView lv_question;
    private SearchPresent searchPresent,searchInfoPresent;
    private EditText edt_question_search;
    private CommonAdapter<FindQuestionListEntity> questionAdapter;
    /**
     * Last non-empty search reply. onItemClick reads rows from it by position, so it must match
     * the list currently bound to lv_question.
     */
    private FindQuestionEntity<FindQuestionListEntity> mData;
    /**
     * Tag under which onEventQuestion receives a search string.
     */
    public static final String FIND_QUESTION = "find_question";

    GeneralView gInfoView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onFindQuestionSuccess(
                FindQuestionEntity<FindQuestionListEntity> data) {
            super.onFindQuestionSuccess(data);
            mData = data;
            questionAdapter = new CommonAdapter<FindQuestionListEntity>(
                    FindQuestionActivity.this, data.getList(),
                    R.layout.item_listview_question) {

                @Override
                public void convert(CommonViewHolder helper,
                                    FindQuestionListEntity item) {
                    helper.setText(R.id.tv_question, item.getQuestion());
                }
            };
            questionAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Callback for searchPresent, which serves both the Enter-key search and the EventBus search.
     */
    GeneralView generalView = new GeneralView() {

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Shows the message, clears stored login data and opens the login screen; this
            // activity is not finished.
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            // 账号问题重新登录
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(
                    FindQuestionActivity.this,
                    LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onFindQuestionSuccess(
                FindQuestionEntity<FindQuestionListEntity> data) {
            super.onFindQuestionSuccess(data);
            // An empty result hides the list and shows ll_no_data. mData and the adapter keep the
            // previous reply, and no row can be tapped while the list is hidden.
            if (data.getList().size() == 0) {
                lv_question.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                lv_question.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                mData = data;
                // mData is set just before a fresh adapter is built over the same reply's list, so
                // a tapped position indexes exactly the rows on screen.
                questionAdapter = new CommonAdapter<FindQuestionListEntity>(
                        FindQuestionActivity.this, data.getList(),
                        R.layout.item_listview_question) {

                    @Override
                    public void convert(CommonViewHolder helper,
                                        FindQuestionListEntity item) {
                        helper.setText(R.id.tv_question, item.getQuestion());
                    }
                };
                lv_question.setAdapter(questionAdapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_question);
        // Sticky registration means a FIND_QUESTION string posted before this screen existed is
        // still delivered to onEventQuestion.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("查找问题");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling onEventQuestion on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        // searchPresent is built with generalView, so both search paths report their results to
        // that callback.
        searchPresent = new SearchPresent(this, generalView);
        searchInfoPresent = new SearchPresent(this, gInfoView);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        lv_question = (ListView) findViewById(R.id.lv_question);
        edt_question_search = (EditText) findViewById(R.id.edt_question_search);
        // 根据用户输入的信息查找问题
        edt_question_search.setOnKeyListener(new View.OnKeyListener() {// 输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 修改回车键功能
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_ENTER) {
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("question", edt_question_search.getText()
                                .toString().trim());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        String requestText = JSON.toJSONString(mDataMap);
                        searchPresent.findQuestion(requestText);

                        // Returning true consumes the Enter press so the EditText does not handle
                        // it. Any other key returns false and types normally.
                        return true;
                    }
                }
                return false;
            }
        });

        lv_question.setOnItemClickListener(this);
    }

    @Subscriber(tag = FIND_QUESTION)
    public void onEventQuestion(String question) {
        LogUtils.i("1002001230--" + question);
        // Builds the same request as the Enter-key path, but sends the posted string as it is,
        // without trim().
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("question", question);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        searchPresent.findQuestion(requestText);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Both values are posted sticky, under the answer_question_q and answer_question_a tags,
        // before AnswerQuestionActivity starts. That screen can therefore still receive them when
        // it registers.
        EventBus.getDefault().postSticky(
                mData.getList().get(position).getQuestion(),
                "answer_question_q");
        EventBus.getDefault().postSticky(
                mData.getList().get(position).getAnswer(),
                "answer_question_a");
        AppActivityLauncherUtil.activityLauncher(this,
                AnswerQuestionActivity.class);
    }
}

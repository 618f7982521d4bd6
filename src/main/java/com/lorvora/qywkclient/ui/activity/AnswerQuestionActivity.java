/*
 * Displays a question and its answer, each delivered as a String through sticky EventBus events
 * under the two tag constants. Because registration is sticky, senders can post both values before
 * starting this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AnswerQuestionActivity extends BaseActivity
{
    /**
     * These are the tags a sender posts a String under: Q goes to the question view and A to the
     * answer view.
     */
    public static final String ANSWER_QUESTION_Q = "answer_question_q";
    public static final String ANSWER_QUESTION_A = "answer_question_a";

    private UITitleBar titleBar;
    private TextView tv_question;
    private TextView tv_answer;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("详情");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initViews();
    }

    private void initViews()
    {
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
    }

    @Subscriber(tag = ANSWER_QUESTION_Q)
    public void onEventQuestion(String question)
    {
        tv_question.setText(question);
    }

    @Subscriber(tag = ANSWER_QUESTION_A)
    public void onEventAnswer(String answer)
    {
        tv_answer.setText(answer);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This ends the subscription opened by registerSticky in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

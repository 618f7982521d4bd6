/*
 * Requests the question list through QuestionImpl and passes the whole reply, whose payload is a
 * list of lists of QuestionListEntity, to GeneralView.onQuestionSuccess.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.QuestionImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.QuestionListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

public class QuestionPresent extends BasePresenter<GeneralView> {

    private QuestionImpl questionImpl = new QuestionImpl();

    public QuestionPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
    }

    public void questionList(String param) {
        // The nested payload keeps its shape: the presenter neither flattens nor reorders the
        // inner lists and hands the complete ResponseEntity, message included, to the view.
        questionImpl.questionList(transitionRequest(param), new ResponseObserver<ResponseEntity<List<List<QuestionListEntity>>>>(context, this) {
            @Override
            public void onError(ResponseEntity<List<List<QuestionListEntity>>> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<List<List<QuestionListEntity>>> data) {
                if (data.hasSuccess()) {
                    mvpView.onQuestionSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<List<QuestionListEntity>>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
}

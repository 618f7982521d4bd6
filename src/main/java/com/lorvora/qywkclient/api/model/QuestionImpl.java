/*
 * Requests the question list through QuestionService and passes the Observable, with the caller's
 * observer, to sendRequest. The payload is a list of lists of QuestionListEntity, so the observer
 * has to unpack two levels of nesting.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.QuestionService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.QuestionListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class QuestionImpl extends BaseApiImpl<QuestionService> {

    public QuestionImpl(){super(ConstantUrl.getUrl());}

    public void questionList(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<List<QuestionListEntity>>>> questionObservable = service.questionList(requestBody);
        super.sendRequest(questionObservable, requestObserver);
    }

}

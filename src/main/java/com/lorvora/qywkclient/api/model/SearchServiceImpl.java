/*
 * Sends question and material search requests through SearchService, both built from a RequestBody
 * the caller supplies. Each method gets an Observable from the inherited service field and passes
 * it with the observer to sendRequest. No progress dialog is shown and no state is kept.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.SearchService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.FindQuestionEntity;
import com.lorvora.qywkclient.ui.entity.MaterialSearchEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;

import rx.Observable;

public class SearchServiceImpl extends BaseApiImpl<SearchService> {

    public SearchServiceImpl(){super(ConstantUrl.getUrl());}

    public void findQuestion(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<FindQuestionEntity>> settingObservable = service.findQuestion(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * Returns one MaterialSearchEntity inside ResponseEntity rather than a list, just as
     * findQuestion returns one FindQuestionEntity.
     */
    public void materialSearch(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<MaterialSearchEntity>> settingObservable = service.materialSearch(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

}

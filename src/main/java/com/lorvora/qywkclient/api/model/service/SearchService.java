/*
 * Declares two search calls under search/. Each posts a prebuilt RequestBody and returns an RxJava
 * 1 Observable of a typed ResponseEntity: FindQuestionEntity for questions, MaterialSearchEntity
 * for materials.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.FindQuestionEntity;
import com.lorvora.qywkclient.ui.entity.MaterialSearchEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "search/"; every reply is the code/message/data envelope.
 */
public interface SearchService {

    @POST("search/findQuestion")
    Observable<ResponseEntity<FindQuestionEntity>> findQuestion(@Body RequestBody body);

    @POST("search/materialSearch")
    Observable<ResponseEntity<MaterialSearchEntity>> materialSearch(@Body RequestBody body);
}

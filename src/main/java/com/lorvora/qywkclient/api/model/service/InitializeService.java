/*
 * Declares the app start-up endpoints under initialize/ as Retrofit calls. Each call posts a
 * prebuilt RequestBody and returns an RxJava 1 Observable.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.AppUpdateEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "initialize/"; every reply is the code/message/data envelope.
 */
public interface InitializeService {

    @POST("initialize/privacyAgreement")
    Observable<ResponseEntity> privacyAgreement(@Body RequestBody body);

    @POST("initialize/findPassword")
    Observable<ResponseEntity> findPassword(@Body RequestBody body);

    /**
     * Only leadPage and appUpdate carry typed data; the other three return raw envelopes.
     */
    @POST("initialize/leadPage")
    Observable<ResponseEntity<LeadPageEntity>> leadPage(@Body RequestBody body);

    @POST("initialize/checkMaterial")
    Observable<ResponseEntity> checkMaterial(@Body RequestBody body);

    @POST("initialize/appUpdate")
    Observable<ResponseEntity<AppUpdateEntity>> appUpdate(@Body RequestBody body);
}

package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "me/"; every reply is the code/message/data envelope.
 */
public interface MeService {

    @POST("me/meInfo")
    Observable<ResponseEntity<MeInfoEntity>> meInfo(@Body RequestBody body);
}

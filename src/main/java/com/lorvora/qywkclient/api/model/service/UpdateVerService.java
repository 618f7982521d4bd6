package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseUpdateVerEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "updatever/"; every reply is the code/message/data envelope.
 */
public interface UpdateVerService {

    @FormUrlEncoded
    @POST("updatever/checkAppUpdateVer")
    Observable<ResponseEntity<ResponseUpdateVerEntity>> checkAppUpdateVer(@Field("mobileType") String mobileType);
}

/*
 * Declares the login and registration endpoints as Retrofit calls, each returning an RxJava 1
 * Observable of the reply. Most methods post a prebuilt RequestBody to a path under login/.
 * findPwd and phoneLogin instead send form fields from plain strings. register and
 * getCodeByPhoneLogin use ResponseMsgEntity and ResponseSendMsgEntity instead of ResponseEntity.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.CheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseLoginEntity;
import com.lorvora.qywkclient.ui.entity.ResponseMsgEntity;
import com.lorvora.qywkclient.ui.entity.ResponseSendMsgEntity;
import com.lorvora.qywkclient.ui.entity.TeamApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamMApplyEntity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "login/"; every reply is the code/message/data envelope.
 */
public interface ILoginService {

    /**
     * brandList and switchBrandList return the same ImageUrlEntity type, so one handler can read
     * either reply.
     */
    @POST("login/brandList")
    Observable<ResponseEntity<ImageUrlEntity>> brandList(@Body RequestBody body);

    @POST("login/switchBrandList")
    Observable<ResponseEntity<ImageUrlEntity>> switchBrandList(@Body RequestBody body);

    @POST("login/applyBrand")
    Observable<ResponseEntity> applyBrand(@Body RequestBody body);

    @POST("login/signJoinTeam")
    Observable<ResponseEntity> signJoinTeam(@Body RequestBody body);

    @POST("login/checkBrand")
    Observable<ResponseEntity<CheckBrandEntity>> checkBrand(@Body RequestBody body);

    @POST("login/checkUserBrand")
    Observable<ResponseEntity<UserCheckBrandEntity>> checkUserBrand(@Body RequestBody body);

    @POST("login/teamMApply")
    Observable<ResponseEntity<TeamMApplyEntity>> teamMApply(@Body RequestBody body);

    @POST("login/createTeamApply")
    Observable<ResponseEntity<TeamApplyEntity>> createTeamApply(@Body RequestBody body);

    /**
     * login and phoneLogin both yield a ResponseLoginEntity, whichever way the user signs in.
     */
    @POST("login/login")
    Observable<ResponseEntity<ResponseLoginEntity>> login(@Body RequestBody body);

    /**
     * register is parsed into ResponseMsgEntity carrying UserinfoEntity, not into ResponseEntity.
     */
    @POST("login/register")
    Observable<ResponseMsgEntity<UserinfoEntity>> register(@Body RequestBody body);

    /**
     * The body is sent form URL-encoded, as name=…&password=…, with each value escaped. A null
     * argument leaves its field out of the form.
     */
    @FormUrlEncoded
    @POST("login/findPwd")
    Observable<ResponseEntity> findPwd(@Field("name") String name, @Field("password") String password);

    /**
     * The reply is parsed straight into ResponseSendMsgEntity, with no generic data type.
     */
    @POST("login/getCodeByPhoneLogin")
    Observable<ResponseSendMsgEntity> getCodeByPhoneLogin(@Body RequestBody body);

    @POST("login/getPhoneSame")
    Observable<ResponseEntity> getPhoneSame(@Body RequestBody body);

    @POST("login/getPhoneBeing")
    Observable<ResponseEntity> getPhoneBeing(@Body RequestBody body);

    /**
     * This posts name and checkCode as form fields, encoded the same way as findPwd.
     */
    @FormUrlEncoded
    @POST("login/phoneLogin")
    Observable<ResponseEntity<ResponseLoginEntity>> phoneLogin(@Field("name") String name, @Field("checkCode") String checkCode);
}

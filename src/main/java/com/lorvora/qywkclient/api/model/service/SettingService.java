/*
 * Declares the account-settings endpoints as Retrofit calls. Each method posts a prebuilt
 * RequestBody to a path under setting/ and returns an RxJava 1 Observable of a ResponseEntity.
 * Updates, password, logout and read marks return raw envelopes. Watermark, messages, VIP,
 * balance, payment and mini-app reads carry typed data, a list only for getSystemMessages.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.ImageUploadEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppBuyEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDesEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsUserEntity;
import com.lorvora.qywkclient.ui.entity.MiniPictureEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesCategoryEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesListEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleEntity;
import com.lorvora.qywkclient.ui.entity.UserVipEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkDataEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "setting/"; every reply is the code/message/data envelope.
 */
public interface SettingService {

    /**
     * updateImg returns a raw envelope, while updatePic further down returns an ImageUploadEntity.
     */
    @POST("setting/updateImg")
    Observable<ResponseEntity> updateImg(@Body RequestBody body);

    @POST("setting/updateSetting")
    Observable<ResponseEntity> updateSetting(@Body RequestBody body);

    /**
     * The read and the update use different types: findWatermark returns WatermarkEntity,
     * updateWatermark returns WatermarkDataEntity.
     */
    @POST("setting/findWatermark")
    Observable<ResponseEntity<WatermarkEntity>> findWatermark(@Body RequestBody body);

    @POST("setting/updateWatermark")
    Observable<ResponseEntity<WatermarkDataEntity>> updateWatermark(@Body RequestBody body);

    @POST("setting/switchBrand")
    Observable<ResponseEntity> switchBrand(@Body RequestBody body);

    @POST("setting/updatePwd")
    Observable<ResponseEntity> updatePwd(@Body RequestBody body);

    @POST("setting/invitationCode")
    Observable<ResponseEntity> invitationCode(@Body RequestBody body);

    /**
     * loginOut only returns the envelope, so nothing typed comes back from it.
     */
    @POST("setting/loginOut")
    Observable<ResponseEntity> loginOut(@Body RequestBody body);

    /**
     * There are three message reads: a category object, an array of SystemMessagesListEntity, and
     * a single SystemMessagesSingleEntity for getSystemMessagesNew.
     */
    @POST("setting/getSystemMessagesCategory")
    Observable<ResponseEntity<SystemMessagesCategoryEntity>> getSystemMessagesCategory(@Body RequestBody body);

    @POST("setting/getSystemMessages")
    Observable<ResponseEntity<List<SystemMessagesListEntity>>> getSystemMessages(@Body RequestBody body);

    @POST("setting/getSystemMessagesNew")
    Observable<ResponseEntity<SystemMessagesSingleEntity>> getSystemMessagesNew(@Body RequestBody body);

    /**
     * haveRead returns a raw envelope; the posted body decides which message it refers to.
     */
    @POST("setting/haveRead")
    Observable<ResponseEntity> haveRead(@Body RequestBody body);

    @POST("setting/isVip")
    Observable<ResponseEntity<UserVipEntity>> isVip(@Body RequestBody body);

    @POST("setting/phoneInfo")
    Observable<ResponseEntity> phoneInfo(@Body RequestBody body);

    /**
     * This returns the same WxPayUnifiedorderEntity type as CollegeService.wxPayUnifiedorder.
     */
    @POST("setting/wbRecharge")
    Observable<ResponseEntity<WxPayUnifiedorderEntity>> wbRecharge(@Body RequestBody body);

    @POST("setting/getAccountBalance")
    Observable<ResponseEntity<AccountBalanceEntity>> getAccountBalance(@Body RequestBody body);

    /**
     * miniAppsBuyInfo returns MiniAppsEntity and miniAppsBuyNow returns MiniAppBuyEntity; the two
     * types differ.
     */
    @POST("setting/miniAppsBuyInfo")
    Observable<ResponseEntity<MiniAppsEntity>> miniAppsBuyInfo(@Body RequestBody body);

    @POST("setting/miniAppsBuyNow")
    Observable<ResponseEntity<MiniAppBuyEntity>> miniAppsBuyNow(@Body RequestBody body);

    @POST("setting/miniAppsUserInfo")
    Observable<ResponseEntity<MiniAppsUserEntity>> miniAppsUserInfo(@Body RequestBody body);

    @POST("setting/updatePic")
    Observable<ResponseEntity<ImageUploadEntity>> updatePic(@Body RequestBody body);

    /**
     * miniAppsDes returns typed data, while both mini-app update calls below it return raw
     * envelopes.
     */
    @POST("setting/miniAppsDes")
    Observable<ResponseEntity<MiniAppsDesEntity>> miniAppsDes(@Body RequestBody body);

    @POST("setting/miniAppsUpdateDes")
    Observable<ResponseEntity> miniAppsUpdateDes(@Body RequestBody body);

    @POST("setting/miniAppsUpdateInfo")
    Observable<ResponseEntity> miniAppsUpdateInfo(@Body RequestBody body);

    /**
     * miniPicture returns a single MiniPictureEntity in data.
     */
    @POST("setting/miniPicture")
    Observable<ResponseEntity<MiniPictureEntity>> miniPicture(@Body RequestBody body);
}

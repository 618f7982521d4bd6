/*
 * Declares the Retrofit calls for membership, payment and withdrawals under "vip/". Each POSTs a
 * caller-built RequestBody and returns an RxJava Observable of the ResponseEntity envelope, sent
 * when it is subscribed. Payload types vary per call, and aliWithDraw alone leaves data untyped.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.DrawInfoDetailEntity;
import com.lorvora.qywkclient.ui.entity.MoneyInfoEntity;
import com.lorvora.qywkclient.ui.entity.RecordEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.VipFunctionEntity;
import com.lorvora.qywkclient.ui.entity.VipInfoEntity;
import com.lorvora.qywkclient.ui.entity.WithDrawEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "vip/"; every reply is the code/message/data envelope.
 */
public interface VipService {

    @POST("vip/getVipFunction")
    Observable<ResponseEntity<VipFunctionEntity>> getVipFunction(@Body RequestBody body);

    @POST("vip/vipInfo")
    Observable<ResponseEntity<VipInfoEntity>> vipInfo(@Body RequestBody body);

    @POST("vip/wxPayUnifiedorder")
    Observable<ResponseEntity<WxPayUnifiedorderEntity>> wxPayUnifiedorder(@Body RequestBody body);

    /**
     * Shares WxPayUnifiedorderEntity with the call above, so both order replies parse the same
     * way.
     */
    @POST("vip/wxGroupPayUnifiedorder")
    Observable<ResponseEntity<WxPayUnifiedorderEntity>> wxGroupPayUnifiedorder(@Body RequestBody body);

    @POST("vip/moneyInfo")
    Observable<ResponseEntity<MoneyInfoEntity>> moneyInfo(@Body RequestBody body);

    @POST("vip/recordList")
    Observable<ResponseEntity<RecordEntity>> recordList(@Body RequestBody body);

    @POST("vip/aliWithDraw")
    Observable<ResponseEntity> aliWithDraw(@Body RequestBody body);

    @POST("vip/withDrawList")
    Observable<ResponseEntity<WithDrawEntity>> withDrawList(@Body RequestBody body);

    /**
     * The only call whose data is a JSON list, parsed into DrawInfoDetailEntity items.
     */
    @POST("vip/withDrawInfoDetail")
    Observable<ResponseEntity<List<DrawInfoDetailEntity>>> withDrawInfoDetail(@Body RequestBody body);
}

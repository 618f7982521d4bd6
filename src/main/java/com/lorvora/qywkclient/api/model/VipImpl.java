/*
 * Membership, payment order, balance and withdrawal requests. Each method takes the caller's
 * RequestBody, gets an Observable from a VipService method and hands it with the caller's
 * ResponseObserver to the inherited sendRequest. The two WeChat order methods share the
 * WxPayUnifiedorderEntity result type. withDrawInfoDetail returns a List, while the others return
 * one entity or a raw envelope.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.VipService;
import com.lorvora.qywkclient.constant.ConstantUrl;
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

import rx.Observable;

/**
 * The VipService type argument fixes the type of the inherited service field.
 */
public class VipImpl extends BaseApiImpl<VipService> {
    public VipImpl() {
        super(ConstantUrl.getUrl());
    }

    /**
     * 获取VIP权益
     *
     * @param body
     * @param requestObserver
     */
    public void getVipFunction(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a VipFunctionEntity.
        Observable<ResponseEntity<VipFunctionEntity>> vipObservable = service.getVipFunction(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 获取会员信息
     *
     * @param body
     * @param requestObserver
     */
    public void vipInfo(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a VipInfoEntity.
        Observable<ResponseEntity<VipInfoEntity>> vipObservable = service.vipInfo(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 微信购买会员统一下单
     *
     * @param body
     * @param requestObserver
     */
    public void wxPayUnifiedorder(RequestBody body, ResponseObserver requestObserver) {
        // The reply is the order entity the caller needs to continue the WeChat payment for
        // membership.
        Observable<ResponseEntity<WxPayUnifiedorderEntity>> vipObservable = service.wxPayUnifiedorder(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 微信建群统一下单
     * @param body
     * @param requestObserver
     */
    public void wxCreatPayUnifiedorder(RequestBody body, ResponseObserver requestObserver) {
        // The public name wxCreatPayUnifiedorder maps to service.wxGroupPayUnifiedorder, not to a
        // service method of the same name; search for the service name when tracing this call.
        Observable<ResponseEntity<WxPayUnifiedorderEntity>> vipObservable = service.wxGroupPayUnifiedorder(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 获取余额
     *
     * @param body
     * @param requestObserver
     */
    public void moneyInfo(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a MoneyInfoEntity, a different type from SettingImpl's
        // AccountBalanceEntity.
        Observable<ResponseEntity<MoneyInfoEntity>> vipObservable = service.moneyInfo(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 获取收益明细
     *
     * @param body
     * @param requestObserver
     */
    public void recordList(RequestBody body, ResponseObserver requestObserver) {
        // The reply is a single RecordEntity, not a List.
        Observable<ResponseEntity<RecordEntity>> vipObservable = service.recordList(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 提现到支付宝
     *
     * @param body
     * @param requestObserver
     */
    public void aliWithDraw(RequestBody body, ResponseObserver requestObserver) {
        // Raw ResponseEntity; the observer learns the withdrawal outcome only from the envelope.
        Observable<ResponseEntity> vipObservable = service.aliWithDraw(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 提现明细
     *
     * @param body
     * @param requestObserver
     */
    public void withDrawList(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a WithDrawEntity.
        Observable<ResponseEntity<WithDrawEntity>> vipObservable = service.withDrawList(body);
        super.sendRequest(vipObservable, requestObserver);
    }

    /**
     * 提现详情
     *
     * @param body
     * @param requestObserver
     */
    public void withDrawInfoDetail(RequestBody body, ResponseObserver requestObserver) {
        // The payload is a List of DrawInfoDetailEntity, so an empty list is a possible successful
        // reply.
        Observable<ResponseEntity<List<DrawInfoDetailEntity>>> vipObservable = service.withDrawInfoDetail(body);
        super.sendRequest(vipObservable, requestObserver);
    }
}

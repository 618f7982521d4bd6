/*
 * Account, settings, messaging, payment and mini-program requests, one public method per server
 * call. Each method takes a RequestBody already built by the caller and a ResponseObserver. It
 * calls the SettingService method of the same name on the inherited service field to get an rx
 * Observable, then passes that Observable and the observer to the inherited sendRequest, so
 * results reach the caller only through the observer. The Observable's type argument shows what
 * the observer gets back: a raw ResponseEntity where no payload type is declared, otherwise a
 * ResponseEntity wrapping the named entity or a List. No state of its own is kept, so the methods
 * can be called in any order.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.SettingService;
import com.lorvora.qywkclient.constant.ConstantUrl;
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

import rx.Observable;

/**
 * The SettingService type argument fixes the type of the inherited service field that every method
 * below calls.
 */
public class SettingImpl extends BaseApiImpl<SettingService> {

    /**
     * ConstantUrl.getUrl() is called once, at construction, and its result is handed to
     * BaseApiImpl as the base address.
     */
    public SettingImpl() {
        super(ConstantUrl.getUrl());
    }

    /**
     * Declared as a raw ResponseEntity with no payload type, unlike updatePic below, whose reply
     * wraps an ImageUploadEntity.
     */
    public void updateImg(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity> userObservable = service.updateImg(body);
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * No payload type is declared, so the observer receives only the raw ResponseEntity envelope.
     */
    public void updateSetting(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.updateSetting(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * The reply wraps a WatermarkEntity.
     */
    public void findWatermark(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity<WatermarkEntity>> settingObservable = service.findWatermark(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * Unlike findWatermark, the reply wraps a WatermarkDataEntity rather than a WatermarkEntity,
     * so an observer shared by both calls must handle both types.
     */
    public void updateWatermark(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity<WatermarkDataEntity>> userObservable = service.updateWatermark(body);
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * Raw ResponseEntity; the body is forwarded as given.
     */
    public void switchBrand(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.switchBrand(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 修改密码
     *
     * @param body
     * @param requestObserver
     */
    public void updatePwd(RequestBody body, ResponseObserver requestObserver) {
        // Raw ResponseEntity; the observer learns success or failure only from the envelope.
        Observable<ResponseEntity> settingObservable = service.updatePwd(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 填写邀请码
     *
     * @param body
     * @param requestObserver
     */
    public void invitationCode(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.invitationCode(body);
        // Shares its name with TeamImpl.invitationCode but calls SettingService's method, not
        // TeamService's.
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 退出登录
     *
     * @param body
     * @param requestObserver
     */
    public void loginOut(RequestBody body, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.loginOut(body);
        // Nothing local is cleared here; the body is only forwarded, so any session cleanup after
        // logout is left to the observer.
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取通知类别
     * @param body
     * @param requestObserver
     */
    public void getSystemMessagesCategory(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps one SystemMessagesCategoryEntity.
        Observable<ResponseEntity<SystemMessagesCategoryEntity>> settingObservable = service.getSystemMessagesCategory(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取消息通知列表
     * @param body
     * @param requestObserver
     */
    public void getSystemMessages(RequestBody body, ResponseObserver requestObserver) {
        // The payload is a List of SystemMessagesListEntity, so the observer must handle an empty
        // list as well as a missing payload.
        Observable<ResponseEntity<List<SystemMessagesListEntity>>>settingObservable = service.getSystemMessages(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取单条消息
     * @param body
     * @param requestObserver
     */
    public void getSystemMessagesNew(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps one SystemMessagesSingleEntity rather than a list.
        Observable<ResponseEntity<SystemMessagesSingleEntity>> settingObservable = service.getSystemMessagesNew(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 修改消息已读状态
     * @param body
     * @param requestObserver
     */
    public void haveRead(RequestBody body , ResponseObserver requestObserver){
        // Raw ResponseEntity; no updated message is returned.
        Observable<ResponseEntity> settingObservable = service.haveRead(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 判断是否购买VIP
     * @param body
     * @param requestObserver
     */
    public void isVip(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a UserVipEntity.
        Observable<ResponseEntity<UserVipEntity>> settingObservable = service.isVip(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 发送手机信息
     * @param body
     * @param requestObserver
     */
    public void phoneInfo(RequestBody body , ResponseObserver requestObserver){
        // Raw ResponseEntity; the device details come entirely from the caller's body.
        Observable<ResponseEntity> settingObservable = service.phoneInfo(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 微币充值
     * @param body
     * @param requestObserver
     */
    public void wbRecharge(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a WxPayUnifiedorderEntity, the same type as VipImpl's wxPayUnifiedorder
        // and wxCreatPayUnifiedorder.
        Observable<ResponseEntity<WxPayUnifiedorderEntity>> settingObservable = service.wbRecharge(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取账户余额
     * @param body
     * @param requestObserver
     */
    public void getAccountBalance(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps an AccountBalanceEntity, a different type from the MoneyInfoEntity that
        // VipImpl.moneyInfo returns.
        Observable<ResponseEntity<AccountBalanceEntity>> settingObservable = service.getAccountBalance(body);
        super.sendRequest(settingObservable, requestObserver);
    }


    /**
     * 小程序价格
     * @param body
     * @param requestObserver
     */
    public void miniAppsBuyInfo(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a MiniAppsEntity.
        Observable<ResponseEntity<MiniAppsEntity>> settingObservable = service.miniAppsBuyInfo(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 立即购买
     * @param body
     * @param requestObserver
     */
    public void miniAppsBuyNow(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a MiniAppBuyEntity, with "App" in the singular, unlike the neighbouring
        // MiniApps types.
        Observable<ResponseEntity<MiniAppBuyEntity>> settingObservable = service.miniAppsBuyNow(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 小程序是否购买
     * @param body
     * @param requestObserver
     */
    public void miniAppsUserInfo(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a MiniAppsUserEntity.
        Observable<ResponseEntity<MiniAppsUserEntity>> settingObservable = service.miniAppsUserInfo(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 上传图片
     * @param body
     * @param requestObserver
     */
    public void updatePic(RequestBody body , ResponseObserver requestObserver){
        // This is the typed image upload: the reply wraps an ImageUploadEntity, unlike updateImg
        // above.
        Observable<ResponseEntity<ImageUploadEntity>> userObservable = service.updatePic(body);
        super.sendRequest(userObservable, requestObserver);
    }


    /**
     * 小程序简介
     * @param body
     * @param requestObserver
     */
    public void miniAppsDes(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a MiniAppsDesEntity.
        Observable<ResponseEntity<MiniAppsDesEntity>> settingObservable = service.miniAppsDes(body);
        super.sendRequest(settingObservable, requestObserver);
    }


    /**
     * 保存简介
     * @param body
     * @param requestObserver
     */
    public void miniAppsUpdateDes(RequestBody body , ResponseObserver requestObserver){
        // Raw ResponseEntity; the saved text is not echoed back.
        Observable<ResponseEntity> settingObservable = service.miniAppsUpdateDes(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 保存小程序基本信息
     * @param body
     * @param requestObserver
     */
    public void miniAppsUpdateInfo(RequestBody body , ResponseObserver requestObserver){
        // Raw ResponseEntity; no payload type is declared.
        Observable<ResponseEntity> settingObservable = service.miniAppsUpdateInfo(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 反显基本信息和介绍图片
     * @param body
     * @param requestObserver
     */
    public void miniPicture(RequestBody body , ResponseObserver requestObserver){
        // The reply wraps a MiniPictureEntity.
        Observable<ResponseEntity<MiniPictureEntity>> settingObservable = service.miniPicture(body);
        super.sendRequest(settingObservable, requestObserver);
    }
}

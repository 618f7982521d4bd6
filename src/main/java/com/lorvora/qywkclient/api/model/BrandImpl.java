/*
 * Sends brand and team requests through the inherited ILoginService field named service. Each
 * method takes a prepared RequestBody and gets an Observable for it from service. It then passes
 * that Observable and the caller's observer to the base class's sendRequest. Only brandList,
 * switchBrandList and checkBrand call showProgressDialog on the observer before sending. The other
 * methods leave any progress UI to the caller.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.ILoginService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.CheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamMApplyEntity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandEntity;

import okhttp3.RequestBody;

import rx.Observable;

public class BrandImpl extends BaseApiImpl<ILoginService> {
    /**
     * Gives the base class the address returned by ConstantUrl.getUrl(), so every call below goes
     * to that one base URL.
     */
    public BrandImpl() {
        super(ConstantUrl.getUrl());
    }

    /**
     * Opens the observer's progress dialog before sending, so the observer must be able to show
     * one when this is called.
     */
    public void brandList(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<ImageUrlEntity>> userObservable = service.brandList(requestBody);
        requestObserver.showProgressDialog();
        super.sendRequest(userObservable, requestObserver);
    }

    public void switchBrandList(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<ImageUrlEntity>> userObservable = service.switchBrandList(requestBody);
        requestObserver.showProgressDialog();
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * Expects a raw ResponseEntity with no typed payload, and shows no progress dialog.
     */
    public void applyBrand(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> userObservable = service.applyBrand(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    public void signJoinTeam(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> userObservable = service.signJoinTeam(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * Like brandList, this shows the progress dialog first, and its result payload is a
     * CheckBrandEntity.
     */
    public void checkBrand(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<CheckBrandEntity>> userObservable = service.checkBrand(requestBody);
        requestObserver.showProgressDialog();
        super.sendRequest(userObservable, requestObserver);
    }

    public void checkUserBrand(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<UserCheckBrandEntity>> userObservable = service.checkUserBrand(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * The remaining calls send silently and differ only in the service method and payload type.
     */
    public void teamMApply(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<TeamMApplyEntity>> userObservable = service.teamMApply(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    public void createTeamApply(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<TeamApplyEntity>> userObservable = service.createTeamApply(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }


}

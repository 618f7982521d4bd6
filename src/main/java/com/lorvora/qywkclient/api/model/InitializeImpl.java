/*
 * Sends start-up and account requests through InitializeService, using the same ConstantUrl base
 * as the other API wrappers. Each method takes a prepared RequestBody, obtains an Observable from
 * the inherited service field and passes it with the observer to sendRequest. There is no progress
 * dialog and no local state.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.InitializeService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.AppUpdateEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;

import rx.Observable;

public class InitializeImpl extends BaseApiImpl<InitializeService> {

    public InitializeImpl(){super(ConstantUrl.getUrl());}

    /**
     * privacyAgreement, findPassword and checkMaterial declare a raw ResponseEntity, so the
     * observer gets no typed payload. Only leadPage and appUpdate carry a typed body.
     */
    public void privacyAgreement(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.privacyAgreement(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * The RequestBody is sent as built by the caller, unlike LoginServiceImpl.findPwd, which
     * encodes the password itself before sending.
     */
    public void findPassword(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.findPassword(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void leadPage(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<LeadPageEntity>> settingObservable = service.leadPage(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void checkMaterial(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> settingObservable = service.checkMaterial(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void appUpdate(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<AppUpdateEntity>> settingObservable = service.appUpdate(requestBody);
        super.sendRequest(settingObservable, requestObserver);
    }

}

/*
 * Fetches MeInfoEntity data through MeService. meInfo builds an Observable from the inherited
 * service field and passes it, with the caller's observer, to sendRequest, with no dialog and no
 * local state.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.MeService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;

import rx.Observable;

public class MeImpl extends BaseApiImpl<MeService> {

    public MeImpl(){super(ConstantUrl.getUrl());}

    public void meInfo(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<MeInfoEntity>> userObservable = service.meInfo(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }
}

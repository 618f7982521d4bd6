/*
 * Requests the latest version for the given mobile type and sends the reply to the observer,
 * optionally showing a progress message first.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.UpdateVerService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseUpdateVerEntity;

import rx.Observable;

public class UpdateVerServiceImpl extends BaseApiImpl<UpdateVerService> {

    public UpdateVerServiceImpl() {
        super(ConstantUrl.getUrl());
    }

    public void checkAppUpdateVer(String mobileType, ResponseObserver requestObserver, boolean hasProgressDialog) {
        Observable<ResponseEntity<ResponseUpdateVerEntity>> userObservable = service.checkAppUpdateVer(mobileType);
        // The message is shown before sendRequest so that it appears while the request runs;
        // requestObserver must not be null in either case.
        if (hasProgressDialog) {
            requestObserver.showProgressDialog("检查版本，请稍后...");
        }
        super.sendRequest(userObservable, requestObserver);
    }
}

/*
 * Issues login, registration, password and phone-check requests through ILoginService. Each method
 * gets an Observable from the inherited service field and passes it with the observer to
 * sendRequest. Some methods first ask the observer to show a progress dialog, and this always
 * happens before the hand-off. findPwd and phoneLogin take plain strings instead of a RequestBody.
 * findPwd is the only method that alters its input, running the password through MD5Util.encode.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.ILoginService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseLoginEntity;
import com.lorvora.qywkclient.ui.entity.ResponseMsgEntity;
import com.lorvora.qywkclient.ui.entity.ResponseSendMsgEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;
import com.lorvora.qywkclient.util.common.MD5Util;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginServiceImpl extends BaseApiImpl<ILoginService> {

    public LoginServiceImpl(){super(ConstantUrl.getUrl());}

    /**
     * The login dialog is requested only when isShow is true, and before sendRequest. With isShow
     * false, nothing is shown here and any feedback is left to the observer.
     */
    public void login(RequestBody requestBody,boolean isShow, ResponseObserver requestObserver) {
        Observable<ResponseEntity<ResponseLoginEntity>> userObservable = service.login(requestBody);
        if (isShow) {
            requestObserver.showProgressDialog("努力登录中，请稍后...");
        }
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * Always shows the registration dialog. The result type is ResponseMsgEntity<UserinfoEntity>,
     * not the ResponseEntity wrapper used by the other calls.
     */
    public void register(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseMsgEntity<UserinfoEntity>> userObservable = service.register(requestBody);
        requestObserver.showProgressDialog("努力注册中，请稍后...");
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * Only the password is encoded; the phone is sent unchanged, and the dialog is always shown.
     */
    public void findPwd(String phone, String password, ResponseObserver requestObserver) {
        Observable<ResponseEntity> userObservable = service.findPwd(phone, MD5Util.encode(password));
        requestObserver.showProgressDialog("保存新密码中，请稍后...");
        super.sendRequest(userObservable, requestObserver);
    }

    public void getCodeByPhoneLogin(RequestBody requestBody, ResponseObserver requestObserver) {
        // The result is a bare ResponseSendMsgEntity rather than a ResponseEntity.
        Observable<ResponseSendMsgEntity> userObservable = service.getCodeByPhoneLogin(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    public void getPhoneSame(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> userObservable = service.getPhoneSame(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    public void getPhoneBeing(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> userObservable = service.getPhoneBeing(requestBody);
        super.sendRequest(userObservable, requestObserver);
    }

    /**
     * The code is passed to the service unchanged, and no dialog is shown.
     */
    public void phoneLogin(String phone, String code, ResponseObserver requestObserver) {
        Observable<ResponseEntity<ResponseLoginEntity>> userObservable = service.phoneLogin(phone, code);
        super.sendRequest(userObservable, requestObserver);
    }

}

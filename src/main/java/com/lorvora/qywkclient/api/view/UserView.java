/*
 * Holds empty handlers on a ResponseView over the raw ResponseEntity. Each extra handler has its
 * own payload type or name and does nothing unless a subclass overrides it.
 */
package com.lorvora.qywkclient.api.view;

import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseLoginEntity;
import com.lorvora.qywkclient.ui.entity.ResponseRegisterEntity;
import com.lorvora.qywkclient.ui.entity.ResponseSendMsgEntity;

public class UserView extends ResponseView<ResponseEntity> {

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(ResponseEntity data) {
    }

    @Override
    public void onLoginFail(String str) {
    }

    public void onLoginSuccess(ResponseLoginEntity data) {
    }

    public void onRegisterSuccess(ResponseRegisterEntity data) {

    }

    public void onBrandListSuccess(ResponseEntity data) {

    }

    public void onfindPwdSuccess(ResponseEntity data) {

    }

    /**
     * Gets a ResponseSendMsgEntity, while onPhoneSame and onLoginSuccessByPhoneLogin after it take
     * only a raw ResponseEntity.
     */
    public void onSendCodeSuccessByPhoneLogin(ResponseSendMsgEntity data) {

    }

    public void onPhoneSame(ResponseEntity data) {

    }

    public void onLoginSuccessByPhoneLogin(ResponseEntity data) {

    }
}

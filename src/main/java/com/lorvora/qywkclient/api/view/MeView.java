/*
 * Extends ResponseView with MeInfoEntity as the type argument, so onSuccess receives that entity,
 * while the extra onImgSuccess takes a raw ResponseEntity instead. Every body is a no-op.
 */
package com.lorvora.qywkclient.api.view;

import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

public class MeView extends ResponseView<MeInfoEntity> {
    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(MeInfoEntity data) {
    }

    @Override
    public void onLoginFail(String str) {
    }

    public void onImgSuccess(ResponseEntity data) {

    }
}

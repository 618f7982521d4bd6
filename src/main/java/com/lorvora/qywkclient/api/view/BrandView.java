/*
 * Do-nothing ResponseView for image URL replies: the error, login-failure and success callbacks
 * all ignore their argument, so a subclass can override just the ones it needs.
 */
package com.lorvora.qywkclient.api.view;

import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

public class BrandView extends ResponseView<ResponseEntity<ImageUrlEntity>> {
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onLoginFail(String msg) {

    }

    @Override
    public void onSuccess(ResponseEntity<ImageUrlEntity> data) {

    }
}

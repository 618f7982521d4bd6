/*
 * Empty ResponseView for CheckBrandEntity replies that carry CheckBrandListEntity: the error,
 * login-failure and success callbacks all do nothing, so a plain instance drops every result.
 */
package com.lorvora.qywkclient.api.view;

import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.ui.entity.CheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.CheckBrandListEntity;

public class CheckBrandView extends ResponseView<CheckBrandEntity<CheckBrandListEntity>> {
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onLoginFail(String msg) {

    }

    @Override
    public void onSuccess(CheckBrandEntity<CheckBrandListEntity> data) {

    }
}

/*
 * Sends one info request through MeImpl and hands the MeInfoEntity payload to MeView.onSuccess, or
 * the reply's message to onError when the reply reports an error; onLoginFail receives the message
 * of a login-failure reply.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.MeImpl;
import com.lorvora.qywkclient.api.view.MeView;
import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

public class MePresent extends BasePresenter<MeView> {

    private MeImpl meImpl = new MeImpl();

    public MePresent(Context context, MeView mvpView) {
        super(context, mvpView);
    }

    public void meInfo(String param) {
        meImpl.meInfo(transitionRequest(param), new ResponseObserver<ResponseEntity<MeInfoEntity>>(context, this) {
            @Override
            public void onSuccess(ResponseEntity<MeInfoEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<MeInfoEntity> response) {
                // A null reply produces no view call here, whereas the material presenter's
                // forwarding onError methods pass a null message on.
                if (response != null) mvpView.onError(response.getMessage());
            }

            @Override
            public void onLoginFail(ResponseEntity<MeInfoEntity> response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }
}

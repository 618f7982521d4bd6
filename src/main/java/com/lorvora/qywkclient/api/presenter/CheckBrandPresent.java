/*
 * Runs one brand check through BrandImpl and gives a CheckBrandView only the unwrapped
 * CheckBrandEntity on success. Errors and login failures reach the view as message strings.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.BrandImpl;
import com.lorvora.qywkclient.api.view.CheckBrandView;
import com.lorvora.qywkclient.ui.entity.CheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

public class CheckBrandPresent extends BasePresenter<CheckBrandView> {

    private BrandImpl mBrandImpl = new BrandImpl();

    public CheckBrandPresent(Context context, CheckBrandView mvpView) {
        super(context, mvpView);
    }

    public void checkBrand(String str) {
        mBrandImpl.checkBrand(transitionRequest(str), new ResponseObserver<ResponseEntity<CheckBrandEntity>>(context, this) {

            @Override
            public void onError(ResponseEntity<CheckBrandEntity> data) {

                // Null data is skipped, so a failure without a response leaves the view with no
                // error callback.
                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<CheckBrandEntity> data) {
                if (data.hasSuccess()) {
                    // getData() is unwrapped before the view sees it, so the status flags and
                    // message stay here.
                    mvpView.onSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CheckBrandEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

}

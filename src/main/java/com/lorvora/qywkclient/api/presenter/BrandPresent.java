/*
 * Sends brand requests through a BrandImpl instance and turns each reply into calls on a
 * BrandView. The two list queries pass their string through the inherited transitionRequest first,
 * while applyBrand and signJoinTeam hand an OkHttp RequestBody over as it is. Each request gets
 * its own anonymous ResponseObserver, built with this presenter's context and the presenter
 * itself. Every observer sorts the reply the same way: a success goes to onSuccess, an error to
 * onError, and a login failure to onLoginFail with the server message.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.BrandImpl;
import com.lorvora.qywkclient.api.view.BrandView;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import okhttp3.RequestBody;

public class BrandPresent extends BasePresenter<BrandView> {

    /**
     * One BrandImpl, created with the field, carries all four requests of this presenter.
     */
    private BrandImpl mBrandImpl = new BrandImpl();
    public BrandPresent(Context context, BrandView mvpView) {
        super(context, mvpView);
    }

    /**
     * Builds the presenter with a null view by delegating to the two-argument constructor.
     */
    public BrandPresent(Context context) {
        this(context,null);
    }



    public void brandList(String str) {
        mBrandImpl.brandList(transitionRequest(str), new ResponseObserver<ResponseEntity<ImageUrlEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<ImageUrlEntity> data) {
                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ImageUrlEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Same flow as brandList, but through BrandImpl.switchBrandList. Both replies land in the same
     * onSuccess with the same type, so the view cannot tell them apart by type.
     */
    public void switchBrandList(String str) {
        mBrandImpl.switchBrandList(transitionRequest(str), new ResponseObserver<ResponseEntity<ImageUrlEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<ImageUrlEntity> data) {
                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ImageUrlEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }


    /**
     * No transitionRequest step happens here because the body is already built. The untyped reply
     * reaches the same onSuccess as the list queries.
     */
    public void applyBrand(RequestBody requestBody) {
        mBrandImpl.applyBrand(requestBody, new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {
                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Follows the applyBrand path exactly, so a view serving both calls gets both results through
     * one onSuccess.
     */
    public void signJoinTeam(RequestBody requestBody) {
        mBrandImpl.signJoinTeam(requestBody, new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {
                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

}

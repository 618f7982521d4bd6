/*
 * Presenter for start-up and account requests. Each public method converts its request string with
 * transitionRequest and sends it through one InitializeImpl call, with an anonymous
 * ResponseObserver that reports back to a GeneralView. Replies flagged as success go to a view
 * callback, replies flagged as error send their message to onError, and login failures send their
 * message to onLoginFail. privacyAgreement, findPassword and checkMaterial hand the whole untyped
 * response to the generic onSuccess, while leadPage and appUpdate unwrap getData and use their own
 * callbacks.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.InitializeImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.AppUpdateEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

/**
 * Uses the same BasePresenter and GeneralView contract as the group presenter, so a single
 * GeneralView implementation can receive callbacks from both.
 */
public class InitializePresent extends BasePresenter<GeneralView> {

    /**
     * Created once in the constructor and reused by every request this presenter sends.
     */
    private InitializeImpl initializeImpl;

    public InitializePresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
        initializeImpl = new InitializeImpl();
    }

    /**
     * 隐私协议
     */
    public void privacyAgreement(String body) {
        // The whole response goes to onSuccess, just as with findPassword and checkMaterial, so
        // from the callback alone the view cannot tell which of these three requests succeeded.
        initializeImpl.privacyAgreement(transitionRequest(body),
                new ResponseObserver<ResponseEntity>(context, this) {
                    @Override
                    public void onSuccess(ResponseEntity data) {
                        // Success is checked before error; a reply with neither flag set reaches
                        // no view callback.
                        if (data.hasSuccess()) {
                            mvpView.onSuccess(data);
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseEntity data) {

                    }

                    @Override
                    public void onLoginFail(ResponseEntity data) {
                        mvpView.onLoginFail(data.getMessage());
                    }


                });
    }

    /**
     * 找回密码
     */
    public void findPassword(String body) {
        // Uses the same untyped routing as privacyAgreement, with the full response passed to
        // onSuccess on success.
        initializeImpl.findPassword(transitionRequest(body), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }


        });
    }
    /**
     * 引导页
     */
    public void leadPage(String body) {
        // The LeadPageEntity payload is unwrapped with getData and sent to onLeadPagSuccess.
        initializeImpl.leadPage(transitionRequest(body), new ResponseObserver<ResponseEntity<LeadPageEntity>>(context, this) {

            @Override
            public void onSuccess(ResponseEntity<LeadPageEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onLeadPagSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<LeadPageEntity> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<LeadPageEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }


        });
    }
    /**
     * 获取
     * 素材
     */
    public void checkMaterial(String body) {
        // Model call checkMaterial; a success also lands on the shared generic onSuccess.
        initializeImpl.checkMaterial(transitionRequest(body), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }


        });
    }
    /**
     *获取app 信息
     */
    public void appUpdate(String body) {
        // The AppUpdateEntity from getData goes to onAppSuccess; error and login-failure replies
        // are routed the same way as the other requests here.
        initializeImpl.appUpdate(transitionRequest(body), new ResponseObserver<ResponseEntity<AppUpdateEntity>>(context, this) {

            @Override
            public void onSuccess(ResponseEntity<AppUpdateEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onAppSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<AppUpdateEntity> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<AppUpdateEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }


        });
    }
}

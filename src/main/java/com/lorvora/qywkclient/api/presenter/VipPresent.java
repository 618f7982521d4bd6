/*
 * Sends VIP, payment, balance, record and withdrawal requests to a VipImpl model and routes each
 * reply to the GeneralView kept by BasePresenter. Every public method passes its params string
 * through the inherited transitionRequest, hands the result to the matching VipImpl call, and
 * supplies an anonymous ResponseObserver built from the context and this presenter. Each observer
 * splits a reply three ways. A success flag sends the payload to a callback for that request. An
 * error flag or a transport error sends the message to onError, and a login failure sends it to
 * onLoginFail.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.VipImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.DrawInfoDetailEntity;
import com.lorvora.qywkclient.ui.entity.MoneyInfoEntity;
import com.lorvora.qywkclient.ui.entity.RecordEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.VipFunctionEntity;
import com.lorvora.qywkclient.ui.entity.VipInfoEntity;
import com.lorvora.qywkclient.ui.entity.WithDrawEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

import java.util.List;

public class VipPresent extends BasePresenter<GeneralView> {
    /**
     * Created together with the presenter and shared by all nine request methods below.
     */
    private VipImpl vipImpl = new VipImpl();

    /**
     * BasePresenter keeps both arguments; the observers below read them back as the inherited
     * context and mvpView fields.
     */
    public VipPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
    }

    /**
     * Every request method returns void, so the view learns the outcome only through the observer
     * callbacks, never from a return value.
     */
    public void getVipFunction(String params) {
        vipImpl.getVipFunction(transitionRequest(params),

                new ResponseObserver<ResponseEntity<VipFunctionEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<VipFunctionEntity> data) {
                        // The null guard means an error that arrives without an envelope is
                        // dropped silently, and the view gets no callback for it.
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<VipFunctionEntity> data) {
                        // hasSuccess is checked first, so an envelope with both flags set counts
                        // as success; with neither flag set, the view receives no callback at all.
                        if (data.hasSuccess()) {
                            mvpView.onGetVipFunctionSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }


                    @Override
                    public void onLoginFail(ResponseEntity<VipFunctionEntity> data) {
                        // Login failures skip onError and reach the view's separate onLoginFail
                        // with the server message.
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    /**
     * Same three-way routing as getVipFunction; only the payload type and the success callback
     * differ.
     */
    public void vipInfo(String params) {
        vipImpl.vipInfo(transitionRequest(params),

                new ResponseObserver<ResponseEntity<VipInfoEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<VipInfoEntity> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<VipInfoEntity> data) {
                        // A successful reply hands the VipInfoEntity from getData() to
                        // onVipInfoSuccess.
                        if (data.hasSuccess()) {
                            mvpView.onVipInfoSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }


                    @Override
                    public void onLoginFail(ResponseEntity<VipInfoEntity> data) {
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    /**
     * On success the WxPayUnifiedorderEntity goes to onWxPayUnifiedorderSuccess. The group variant
     * below returns the same payload type but reports to a different view callback, and that
     * callback is how the view tells the two results apart.
     */
    public void wxPayUnifiedorder(String params) {
        vipImpl.wxPayUnifiedorder(transitionRequest(params),

                new ResponseObserver<ResponseEntity<WxPayUnifiedorderEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<WxPayUnifiedorderEntity> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<WxPayUnifiedorderEntity> data) {
                        if (data.hasSuccess()) {
                            mvpView.onWxPayUnifiedorderSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }

                    @Override
                    public void onLoginFail(ResponseEntity<WxPayUnifiedorderEntity> data) {
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    public void wxCreatGroupPayorder(String params) {
        // The model method called here is wxCreatPayUnifiedorder, although success is reported
        // through onWxCreatGroupPayorderSuccess; renaming either side means updating both.
        vipImpl.wxCreatPayUnifiedorder(transitionRequest(params),

                new ResponseObserver<ResponseEntity<WxPayUnifiedorderEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<WxPayUnifiedorderEntity> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<WxPayUnifiedorderEntity> data) {
                        if (data.hasSuccess()) {
                            mvpView.onWxCreatGroupPayorderSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }

                    @Override
                    public void onLoginFail(ResponseEntity<WxPayUnifiedorderEntity> data) {
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    /**
     * Routes the MoneyInfoEntity to onMoneyInfoSuccess; errors and login failures follow the
     * shared pattern.
     */
    public void moneyInfo(String params) {
        vipImpl.moneyInfo(transitionRequest(params),

                new ResponseObserver<ResponseEntity<MoneyInfoEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<MoneyInfoEntity> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<MoneyInfoEntity> data) {
                        if (data.hasSuccess()) {
                            mvpView.onMoneyInfoSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }


                    @Override
                    public void onLoginFail(ResponseEntity<MoneyInfoEntity> data) {
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    /**
     * Routes the RecordEntity payload to onRecordListSuccess.
     */
    public void recordList(String params) {
        vipImpl.recordList(transitionRequest(params),

                new ResponseObserver<ResponseEntity<RecordEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<RecordEntity> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<RecordEntity> data) {
                        if (data.hasSuccess()) {
                            mvpView.onRecordListSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }


                    @Override
                    public void onLoginFail(ResponseEntity<RecordEntity> data) {
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    public void aliWithDraw(String params) {
        vipImpl.aliWithDraw(transitionRequest(params),

                new ResponseObserver<ResponseEntity>(context, this) {
                    @Override
                    public void onError(ResponseEntity data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity data) {
                        if (data.hasSuccess()) {
                            // The whole envelope, not getData(), goes to the view's generic
                            // onSuccess, so the view receives the message and flags too.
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
     * Routes the WithDrawEntity payload to onWithDrawListSuccess.
     */
    public void withDrawList(String params) {
        vipImpl.withDrawList(transitionRequest(params),
                new ResponseObserver<ResponseEntity<WithDrawEntity>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<WithDrawEntity> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<WithDrawEntity> data) {
                        if (data.hasSuccess()) {
                            mvpView.onWithDrawListSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }


                    @Override
                    public void onLoginFail(ResponseEntity<WithDrawEntity> data) {
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }

    public void withDrawInfoDetail(String params) {
        vipImpl.withDrawInfoDetail(transitionRequest(params),
                new ResponseObserver<ResponseEntity<List<DrawInfoDetailEntity>>>(context, this) {
                    @Override
                    public void onError(ResponseEntity<List<DrawInfoDetailEntity>> data) {
                        if (data != null) mvpView.onError(data.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseEntity<List<DrawInfoDetailEntity>> data) {
                        if (data.hasSuccess()) {
                            mvpView.onWithDrawInfoDetailSuccess(data.getData());
                        } else if (data.hasError()) {
                            mvpView.onError(data.getMessage());
                        }
                    }


                    @Override
                    public void onLoginFail(ResponseEntity<List<DrawInfoDetailEntity>> data) {
                        // Matches every other method: the login failure message goes unchanged to
                        // the view.
                        mvpView.onLoginFail(data.getMessage());
                    }
                });
    }
}

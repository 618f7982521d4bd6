/*
 * Sends settings, message, watermark, payment and mini-app actions to a single SettingImpl and
 * routes each reply to a matching GeneralView callback. Every public method follows the same path.
 * It builds a request, passes it to settingImpl with a new anonymous ResponseObserver, and lets
 * that observer's callbacks report to the view. String parameters go through the inherited
 * transitionRequest, while a RequestBody is passed on unchanged. In each onSuccess the hasSuccess
 * flag is checked before hasError, and login failures take a separate route that carries only the
 * message. The methods share only the settingImpl instance and the inherited context and mvpView,
 * and nothing in this class requires them to be called in any order.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.SettingImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.ImageUploadEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppBuyEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDesEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsUserEntity;
import com.lorvora.qywkclient.ui.entity.MiniPictureEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesCategoryEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesListEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleEntity;
import com.lorvora.qywkclient.ui.entity.UserVipEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkDataEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Presenter tied to GeneralView through BasePresenter, which supplies the context and mvpView
 * fields that every callback below uses without declaring them here.
 */
public class SettingPresent extends BasePresenter<GeneralView> {
    /**
     * One model instance is created with the presenter and reused for every request, so all calls
     * made through this presenter go through the same SettingImpl.
     */
    private SettingImpl settingImpl = new SettingImpl();

    /**
     * Both arguments go straight to BasePresenter, and the view given here is the one that every
     * later callback reports to.
     */
    public SettingPresent(Context mContext, GeneralView mView) {
        super(mContext, mView);
    }

    /**
     * Uploads a RequestBody exactly as the caller built it, with no transitionRequest step, and on
     * success hands the untyped reply itself to the view's generic onSuccess.
     */
    public void updateImg(RequestBody requestBody) {
        // Each call builds a fresh observer from the presenter's context and this presenter, so
        // replies to separate calls never share a handler instance.
        settingImpl.updateImg(requestBody, new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onSuccess(ResponseEntity data) {
                // Because hasSuccess is tested first, a reply flagged both ways counts as a
                // success, and a reply flagged neither way produces no view callback at all.
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            // A login failure never reaches onError; only its message text is passed on, so the
            // view can handle a lost session separately from an ordinary failure.
            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });

    }

    /**
     * The String is turned into the model's request by the inherited transitionRequest, the same
     * conversion that every String-taking method in this class uses.
     */
    public void updateSetting(String params) {
        settingImpl.updateSetting(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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

    public void findWatermark(String params) {
        settingImpl.findWatermark(transitionRequest(params), new ResponseObserver<ResponseEntity<WatermarkEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<WatermarkEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<WatermarkEntity> data) {
                if (data.hasSuccess()) {
                    // Unlike updateWatermark, this handler passes the whole reply, so the view
                    // receives the WatermarkEntity still wrapped in its ResponseEntity together
                    // with status and message.
                    mvpView.onWatermarkSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<WatermarkEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
    /**
     * Takes a ready RequestBody like updateImg and, on success, passes only the unwrapped
     * WatermarkDataEntity under the same onWatermarkSuccess name that findWatermark calls with a
     * full reply, so the view must accept both shapes.
     */
    public void updateWatermark(RequestBody params) {
        settingImpl.updateWatermark(params, new ResponseObserver<ResponseEntity<WatermarkDataEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<WatermarkDataEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<WatermarkDataEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onWatermarkSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<WatermarkDataEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Switching brand reports through the generic onSuccess, which carries no sign of which call
     * produced it. A view that issues several of these calls has to tell the results apart by its
     * own state.
     */
    public void switchBrand(String params) {
        settingImpl.switchBrand(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * On success, error or login failure this behaves like the other update calls.
     */
    public void updatePwd(String params) {
        settingImpl.updatePwd(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * Converts the params and, like updatePwd, maps success to the generic onSuccess with the raw
     * reply.
     */
    public void invitationCode(String params) {
        settingImpl.invitationCode(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * Logging out uses the same three routes. A failed request with the error flag reaches
     * onError, while a rejected session reaches onLoginFail with the server's message.
     */
    public void loginOut(String params) {
        settingImpl.loginOut(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * Only the SystemMessagesCategoryEntity from getData is passed on, so on success the view
     * never sees the reply's status or message.
     */
    public void getSystemMessagesCategory(String params) {
        settingImpl.getSystemMessagesCategory(transitionRequest(params), new ResponseObserver<ResponseEntity<SystemMessagesCategoryEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<SystemMessagesCategoryEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<SystemMessagesCategoryEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onSystemMessagesCategorySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<SystemMessagesCategoryEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The payload is typed as a List of SystemMessagesListEntity and forwarded exactly as getData
     * returns it, with no null or size check in this class.
     */
    public void getSystemMessages(String params) {
        settingImpl.getSystemMessages(transitionRequest(params), new ResponseObserver<ResponseEntity<List<SystemMessagesListEntity>>>(context, this) {
            @Override
            public void onError(ResponseEntity<List<SystemMessagesListEntity>> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<List<SystemMessagesListEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onSystemMessagesSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<SystemMessagesListEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The single-message variant uses the same conversion, but its data is one
     * SystemMessagesSingleEntity routed to its own callback instead of a list.
     */
    public void getSystemMessagesNew(String params) {
        settingImpl.getSystemMessagesNew(transitionRequest(params), new ResponseObserver<ResponseEntity<SystemMessagesSingleEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<SystemMessagesSingleEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<SystemMessagesSingleEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onSystemMessagesSingleSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<SystemMessagesSingleEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Marking messages as read expects no typed payload, so success goes to the generic onSuccess
     * with the raw reply.
     */
    public void haveRead(String params) {
        settingImpl.haveRead(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * The view receives the UserVipEntity itself. If a reply carries neither flag, a screen
     * waiting on the VIP check gets no callback from this handler.
     */
    public void isVip(String params) {
        settingImpl.isVip(transitionRequest(params), new ResponseObserver<ResponseEntity<UserVipEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<UserVipEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<UserVipEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onIsVipSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<UserVipEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
    /**
     * The params go through the same conversion, and the untyped reply is forwarded to the generic
     * onSuccess like the other update calls.
     */
    public void phoneInfo(String params) {
        settingImpl.phoneInfo(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * The recharge reply is typed as WxPayUnifiedorderEntity, and this class only forwards its
     * data to onWeiBiWxPaySuccess without reading any field of it.
     */
    public void wbRecharge(String params) {
        settingImpl.wbRecharge(transitionRequest(params), new ResponseObserver<ResponseEntity<WxPayUnifiedorderEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<WxPayUnifiedorderEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<WxPayUnifiedorderEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onWeiBiWxPaySuccess(data.getData());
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
     * The balance data is unwrapped and passed to onWeiBiYuESuccess, while errors and login
     * failures follow the shared routes.
     */
    public void getAccountBalance(String params) {
        settingImpl.getAccountBalance(transitionRequest(params), new ResponseObserver<ResponseEntity<AccountBalanceEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<AccountBalanceEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<AccountBalanceEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onWeiBiYuESuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<AccountBalanceEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
    /**
     * Fetches the purchase information as a MiniAppsEntity and forwards only its data to
     * onMiniAppsSuccess.
     */
    public void miniAppsBuyInfo(String params) {
        settingImpl.miniAppsBuyInfo(transitionRequest(params), new ResponseObserver<ResponseEntity<MiniAppsEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MiniAppsEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MiniAppsEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMiniAppsSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MiniAppsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
    /**
     * Sends the purchase request, and the resulting MiniAppBuyEntity goes to onMiniAppBuySuccess,
     * a callback separate from the information query above.
     */
    public void miniAppsBuyNow(String params) {
        settingImpl.miniAppsBuyNow(transitionRequest(params), new ResponseObserver<ResponseEntity<MiniAppBuyEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MiniAppBuyEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MiniAppBuyEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMiniAppBuySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MiniAppBuyEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    public void miniAppsUserInfo(String params) {
        settingImpl.miniAppsUserInfo(transitionRequest(params), new ResponseObserver<ResponseEntity<MiniAppsUserEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MiniAppsUserEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MiniAppsUserEntity> data) {
                if (data.hasSuccess()) {
                    // This handler unwraps two levels, getData and then getUserInfo, so the view
                    // gets the nested user info rather than the MiniAppsUserEntity. A successful
                    // reply must therefore carry data for this line to complete.
                    mvpView.onMiniAppUserInfoSuccess(data.getData().getUserInfo());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MiniAppsUserEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Like updateImg it takes a prepared RequestBody, but its reply is typed, so the
     * ImageUploadEntity data goes to onImageUploadSuccess instead of the generic onSuccess.
     */
    public void updatePic(RequestBody requestBody) {
        settingImpl.updatePic(requestBody, new ResponseObserver<ResponseEntity<ImageUploadEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<ImageUploadEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<ImageUploadEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onImageUploadSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ImageUploadEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
    /**
     * Reads the description as a MiniAppsDesEntity and passes its data to onMiniDesSuccess.
     */
    public void miniAppsDes(String params) {
        settingImpl.miniAppsDes(transitionRequest(params), new ResponseObserver<ResponseEntity<MiniAppsDesEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MiniAppsDesEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MiniAppsDesEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMiniDesSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MiniAppsDesEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The description update returns nothing typed, so success reuses the generic onSuccess. A
     * screen that both reads and updates descriptions gets the read through onMiniDesSuccess and
     * the write through onSuccess.
     */
    public void miniAppsUpdateDes(String params) {
        settingImpl.miniAppsUpdateDes(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * The information update follows the same untyped pattern as miniAppsUpdateDes, so both of
     * these writes reach the view through the identical onSuccess callback.
     */
    public void miniAppsUpdateInfo(String params) {
        settingImpl.miniAppsUpdateInfo(transitionRequest(params), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {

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
     * Fetches the picture data as a MiniPictureEntity and forwards it unwrapped to
     * onMiniPicSuccess. Errors and login failures are routed exactly as in every other method
     * here.
     */
    public void miniPicture(String params) {
        settingImpl.miniPicture(transitionRequest(params), new ResponseObserver<ResponseEntity<MiniPictureEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MiniPictureEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MiniPictureEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMiniPicSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MiniPictureEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
}

/*
 * Login and account requests. Each method sends its input through LoginServiceImpl with an
 * anonymous ResponseObserver that hands the reply to the UserView. login also copies the user,
 * token, domain and watermark fields of a full reply into AppPreferenceImplUtil and
 * Constant.brandName before telling the view. findPwd, getCode, getPhoneSame, getPhoneBeing and
 * register forward every reply without checking hasSuccess, so those view callbacks must judge the
 * status themselves.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.example.socket.app.utils.Constant;
import com.lorvora.qywkclient.api.model.LoginServiceImpl;
import com.lorvora.qywkclient.api.view.UserView;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseLoginEntity;
import com.lorvora.qywkclient.ui.entity.ResponseMsgEntity;
import com.lorvora.qywkclient.ui.entity.ResponseSendMsgEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import org.simple.eventbus.EventBus;

public class UserPresent extends BasePresenter<UserView> {
    /**
     * EventBus tag used by saveUserinfo. Subscribers registered for this tag receive its post.
     */
    public final static String TAG_LOGIN ="tag_login";

    private LoginServiceImpl loginServiceImpl = new LoginServiceImpl();
    public UserPresent(Context context, UserView mLoginView) {
        super(context, mLoginView);
    }

    /**
     * Passes only the context to BasePresenter, unlike the constructor above, which also supplies
     * the UserView that every handler below calls.
     */
    public UserPresent(Context context) {
        super(context);
    }

    /**
     * Posts an empty string under TAG_LOGIN. The payload carries nothing, so subscribers react to
     * the tag alone.
     */
    private void saveUserinfo(ResponseLoginEntity entity) {

        EventBus.getDefault().post("", TAG_LOGIN);
    }

    /**
     * Converts params with transitionRequest and hands showProgressDialog to the service call. A
     * null reply matches neither branch in onSuccess, so the view hears nothing.
     */
    public void login(String params,boolean showProgressDialog) {
        loginServiceImpl.login(transitionRequest(params), showProgressDialog, new ResponseObserver<ResponseEntity<ResponseLoginEntity>>(context, this) {

            @Override
            public void onError(ResponseEntity<ResponseLoginEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<ResponseLoginEntity> info) {

                // Preferences are written only for a reply that carries data, user and watermark,
                // and only then is the view told, so onLoginSuccess handlers can read the new
                // values. Any other reply leaves them untouched and reaches the view without data.
                if (info != null && (info.getData() == null || info.getData().getUser() == null
                        || info.getData().getWatermark() == null)) {
                    mvpView.onLoginSuccess(null);
                    return;
                }
                // These preference writes do not depend on hasSuccess. That flag only decides, at
                // the end, between onLoginSuccess and onError.
                if (info != null) {
                    AppPreferenceImplUtil.setMobile(info.getData().getUser().getName());
                    AppPreferenceImplUtil.setUserId(info.getData().getUser().getId());
                    AppPreferenceImplUtil.setTokenid(info.getData().getTokenId());
                    AppPreferenceImplUtil.setRongYunToken(info.getData().getRongYunToken());
                    AppPreferenceImplUtil.setStatus(info.getData().getStatus());
                    AppPreferenceImplUtil.setImagedomain(info.getData().getImageDomain());
                    AppPreferenceImplUtil.setBrandId(info.getData().getUser().getQywkBrandId());
                    AppPreferenceImplUtil.setNikeName(info.getData().getUser().getNickname());
                    AppPreferenceImplUtil.setHeadimage(info.getData().getUser().getHeadImage());
                    AppPreferenceImplUtil.setVideoDomain(info.getData().getVideoDomain());
                    AppPreferenceImplUtil.setEmail(info.getData().getUser().getEmail());
                    AppPreferenceImplUtil.setBrandname(info.getData().getBrandName());
                    AppPreferenceImplUtil.setWatermark(info.getData().getWatermark().getWatermark());
                    AppPreferenceImplUtil.setWatermarkLocation(info.getData().getWatermark().getLocation());
                    AppPreferenceImplUtil.setWatermarkStatus(info.getData().getWatermark().getStatus());
                    AppPreferenceImplUtil.setDiaphaneity(info.getData().getWatermark().getDiaphaneity());
                    // Both margins default to "0" when absent, while the other watermark fields
                    // are stored as given.
                    if (info.getData().getWatermark().getHorizontalMargin() == null){
                        AppPreferenceImplUtil.setHorizontalmargin("0");
                    }else {
                        AppPreferenceImplUtil.setHorizontalmargin(info.getData().getWatermark().getHorizontalMargin());
                    }
                    if (info.getData().getWatermark().getVerticalMargin() == null){
                        AppPreferenceImplUtil.setVerticalmargin("0");
                    }else {
                        AppPreferenceImplUtil.setVerticalmargin(info.getData().getWatermark().getVerticalMargin());
                    }

                    // Appending "" turns markType into the String the setter takes.
                    AppPreferenceImplUtil.setMarktype(info.getData().getWatermark().getMarkType() + "");
                    AppPreferenceImplUtil.setWordimagedomain(info.getData().getWordImageDomain());
                    AppPreferenceImplUtil.setWordmark(info.getData().getWatermark().getWordmark());
                    // Constant.brandName is a static field, so the brand name is readable
                    // process-wide without going through preferences.
                    Constant.brandName=info.getData().getBrandName();
                    // hasSuccess wins over hasError. A reply with neither flag still writes the
                    // preferences above but tells the view nothing.
                    if (info.hasSuccess()) {
                        mvpView.onLoginSuccess(info.getData());
                    } else if (info.hasError()) {
                        mvpView.onError(info.getMessage());
                    }
                }
            }

            // Login failures go straight to the view with the reply's message, whatever the
            // payload.
            @Override
            public void onLoginFail(ResponseEntity<ResponseLoginEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Passes the mobile and code as raw strings, without transitionRequest. Every reply goes to
     * onfindPwdSuccess whatever its status.
     */
    public void findPwd(String moblie,String code) {
        loginServiceImpl.findPwd(moblie,code, new ResponseObserver<ResponseEntity>(context, this) {

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onSuccess(ResponseEntity info) {
                mvpView.onfindPwdSuccess(info);
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * The reply type is ResponseSendMsgEntity itself rather than a ResponseEntity wrapper. It goes
     * to onSendCodeSuccessByPhoneLogin unchecked.
     */
    public void getCode(String code) {
        loginServiceImpl.getCodeByPhoneLogin(transitionRequest(code), new ResponseObserver<ResponseSendMsgEntity>(context, this) {

            @Override
            public void onError(ResponseSendMsgEntity data) {
                // This is the only onError in this class that reaches the view. The null check
                // covers calls that deliver no reply object.
                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseSendMsgEntity info) {
                mvpView.onSendCodeSuccessByPhoneLogin(info);
            }

            @Override
            public void onLoginFail(ResponseSendMsgEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Every reply goes to onPhoneSame, so the view must read the status from it.
     */
    public void getPhoneSame(String code) {
        loginServiceImpl.getPhoneSame(transitionRequest(code), new ResponseObserver<ResponseEntity>(context, this) {

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onSuccess(ResponseEntity info) {
                mvpView.onPhoneSame(info);
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }
    /**
     * Same as getPhoneSame, but it reports through the generic onSuccess.
     */
    public void getPhoneBeing(String code) {
        loginServiceImpl.getPhoneBeing(transitionRequest(code), new ResponseObserver<ResponseEntity>(context, this) {

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onSuccess(ResponseEntity info) {
                mvpView.onSuccess(info);
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * The whole ResponseMsgEntity<UserinfoEntity> goes to onRegisterSuccess, success or not. Its
     * onError is empty, so error replies produce no callback here.
     */
    public void register(String map){

        loginServiceImpl.register(transitionRequest(map), new ResponseObserver<ResponseMsgEntity<UserinfoEntity>>(context, this) {

            @Override
            public void onError(ResponseMsgEntity<UserinfoEntity> data) {

            }

            @Override
            public void onSuccess(ResponseMsgEntity<UserinfoEntity> info) {
                mvpView.onRegisterSuccess(info);
            }

            @Override
            public void onLoginFail(ResponseMsgEntity<UserinfoEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }




}

/*
 * Drives three BrandImpl requests (checkUserBrand, teamMApply and createTeamApply) and routes each
 * payload to its own GeneralView callback, so one view can tell the replies apart. Each method
 * passes its string through the inherited transitionRequest and then waits on a ResponseObserver
 * bound to this presenter's context and the presenter. All three handle errors the same way: a
 * non-null error reply and a success reply flagged as an error both call onError with the server
 * message. Login failures go to onLoginFail.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.BrandImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamMApplyEntity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandEntity;

public class CheckUserBrandPresent extends BasePresenter<GeneralView> {

    /**
     * This presenter has its own BrandImpl, separate from the one any other presenter creates.
     */
    private BrandImpl mBrandImpl = new BrandImpl();

    public CheckUserBrandPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
    }


    public void checkUserBrand(String str) {
        mBrandImpl.checkUserBrand(transitionRequest(str), new ResponseObserver<ResponseEntity<UserCheckBrandEntity>>(context, this) {

            @Override
            public void onError(ResponseEntity<UserCheckBrandEntity> data) {

                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<UserCheckBrandEntity> data) {
                if (data.hasSuccess()) {
                    // Only the unwrapped UserCheckBrandEntity reaches onCheckUserBrand. A reply
                    // with neither the success flag nor the error flag produces no view call.
                    mvpView.onCheckUserBrand(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<UserCheckBrandEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    public void teamMApply(String str) {
        mBrandImpl.teamMApply(transitionRequest(str), new ResponseObserver<ResponseEntity<TeamMApplyEntity>>(context, this) {

            @Override
            public void onError(ResponseEntity<TeamMApplyEntity> data) {

                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<TeamMApplyEntity> data) {
                if (data.hasSuccess()) {
                    // The payload goes to onTeamMApplySuccess rather than a generic onSuccess,
                    // which keeps this reply apart from the other two in the same view.
                    mvpView.onTeamMApplySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<TeamMApplyEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    public void createTeamApply(String str) {
        mBrandImpl.createTeamApply(transitionRequest(str), new ResponseObserver<ResponseEntity<TeamApplyEntity>>(context, this) {

            @Override
            public void onError(ResponseEntity<TeamApplyEntity> data) {

                if (data != null) mvpView.onError(data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<TeamApplyEntity> data) {
                if (data.hasSuccess()) {
                    // Team creation results arrive with the TeamApplyEntity payload, following the
                    // same flag checks as the other two methods.
                    mvpView.onCreateTeamApplySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<TeamApplyEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
}

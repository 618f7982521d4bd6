/*
 * Presenter for team and clan requests. Each public method hands its input to the shared TeamImpl
 * along with an anonymous ResponseObserver, and that observer turns the reply into a call on the
 * GeneralView. String inputs go through the inherited transitionRequest first, while createTeam,
 * updateImg and createClan pass their RequestBody on unchanged. Every success handler uses the
 * same split: hasSuccess picks a view callback, hasError sends getMessage to the view's onError,
 * and a reply with neither flag reaches the view not at all. The view and context used throughout
 * come from BasePresenter.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.TeamImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ClanEntity;
import com.lorvora.qywkclient.ui.entity.MemberEntity;
import com.lorvora.qywkclient.ui.entity.PartnerEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamEntity;
import com.lorvora.qywkclient.ui.entity.TeamListEntity;

import okhttp3.RequestBody;

/**
 * The GeneralView has typed callbacks such as onTeamSuccess, onMemberSuccess and
 * onCheckClanSuccess. Depending on the method, they receive either the whole ResponseEntity or
 * only its data.
 */
public class TeamPresent extends BasePresenter<GeneralView> {
    /**
     * Created once per presenter and shared by every request method below.
     */
    private TeamImpl teamImpl=new TeamImpl();

    public TeamPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
    }

    /**
     * Sends the converted string to teamImpl.myTeam and passes the whole
     * ResponseEntity<TeamEntity> to onTeamSuccess, not just its data.
     */
    public void myTeam(String map){

        teamImpl.myTeam(transitionRequest(map),new ResponseObserver<ResponseEntity<TeamEntity>>(context,this){

            // Left empty, so a failed myTeam call produces no view callback from this presenter.
            @Override
            public void onError(ResponseEntity<TeamEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<TeamEntity> data) {
                // hasSuccess is tested first, so a reply flagged both ways is treated as success.
                // For example, with hasSuccess and hasError both true, only onTeamSuccess runs.
                if (data.hasSuccess()) {
                    mvpView.onTeamSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            // Login failures skip the hasSuccess/hasError split and go straight to the view's own
            // onLoginFail with the reply's message. Every method in this class does the same.
            @Override
            public void onLoginFail(ResponseEntity<TeamEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Same flow as myTeam, but the reply is untyped and goes to the generic onSuccess as a whole.
     */
    public void joinTeam(String map){

        teamImpl.joinTeam(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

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
     * Takes a RequestBody the caller has already built, so no transitionRequest conversion happens
     * here.
     */
    public void createTeam(RequestBody body){

        teamImpl.createTeam(body,new ResponseObserver<ResponseEntity>(context,this){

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
     * Converts the string and reports success through the generic onSuccess. Errors go through the
     * dialog handler below.
     */
    public void invitationCode(String map){

        teamImpl.invitationCode(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

            @Override
            public void onError(ResponseEntity data) {
                // Unlike the empty handlers, this one shows a dialog built from
                // getData().toString(), so it expects an error reply that carries data. dealTeam,
                // isGeneral, updateTeamName, memberTeam, distributorPartner and checkTeam handle
                // errors the same way. After a transport error data is null and only
                // ResponseObserver's dialog shows.
                if (data != null) showErrorDialog(data.getData().toString());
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
     * Unwraps the reply and gives only its MemberEntity to onMemberSuccess. Errors go to an error
     * dialog, the same as in invitationCode.
     */
    public void memberTeam(String map){

        teamImpl.memberTeam(transitionRequest(map),new ResponseObserver<ResponseEntity<MemberEntity>>(context,this){

            @Override
            public void onError(ResponseEntity<MemberEntity> data) {
                if (data != null) showErrorDialog(data.getData().toString());
            }

            @Override
            public void onSuccess(ResponseEntity<MemberEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMemberSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MemberEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Gives only the PartnerEntity inside the reply to onDistributorPartnerSuccess. On error it
     * shows the same dialog as invitationCode.
     */
    public void distributorPartner(String map){

        teamImpl.distributorPartner(transitionRequest(map),new ResponseObserver<ResponseEntity<PartnerEntity>>(context,this){

            @Override
            public void onError(ResponseEntity<PartnerEntity> data) {
                if (data != null) showErrorDialog(data.getData().toString());
            }

            @Override
            public void onSuccess(ResponseEntity<PartnerEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onDistributorPartnerSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<PartnerEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Gives only the TeamListEntity inside the reply to onCheckTeamSuccess. On error it shows the
     * same data-based dialog.
     */
    public void checkTeam(String map){

        teamImpl.checkTeam(transitionRequest(map),new ResponseObserver<ResponseEntity<TeamListEntity>>(context,this){

            @Override
            public void onError(ResponseEntity<TeamListEntity> data) {
                if (data != null) showErrorDialog(data.getData().toString());
            }

            @Override
            public void onSuccess(ResponseEntity<TeamListEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onCheckTeamSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<TeamListEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Untyped request whose successful reply goes whole to the generic onSuccess. On error it
     * shows the dialog built from the reply's data.
     */
    public void dealTeam(String map){

        teamImpl.dealTeam(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

            @Override
            public void onError(ResponseEntity data) {
                if (data != null) showErrorDialog(data.getData().toString());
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
     * Same handling as dealTeam: the generic onSuccess for success, and the data-based dialog on
     * error.
     */
    public void isGeneral(String map){

        teamImpl.isGeneral(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

            @Override
            public void onError(ResponseEntity data) {
                if (data != null) showErrorDialog(data.getData().toString());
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
     * Same handling as dealTeam. The caller supplies the new name inside the converted string.
     */
    public void updateTeamName(String map){

        teamImpl.updateTeamName(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

            @Override
            public void onError(ResponseEntity data) {
                if (data != null) showErrorDialog(data.getData().toString());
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
     * Like createTeam, it sends a ready RequestBody unchanged. Its onError is empty, so failures
     * show no dialog from this presenter.
     */
    public void updateImg(RequestBody body){

        teamImpl.updateImg(body,new ResponseObserver<ResponseEntity>(context,this){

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
     * Gives only the CheckClanEntity inside the reply to onCheckClanSuccess. Its onError is empty,
     * unlike the team-side checks.
     */
    public void checkClan(String map){

        teamImpl.checkClan(transitionRequest(map),new ResponseObserver<ResponseEntity<CheckClanEntity>>(context,this){

            @Override
            public void onError(ResponseEntity<CheckClanEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<CheckClanEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onCheckClanSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CheckClanEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Clan counterpart of createTeam: a prebuilt RequestBody goes through, and success goes to the
     * generic onSuccess.
     */
    public void createClan(RequestBody body){

        teamImpl.createClan(body,new ResponseObserver<ResponseEntity>(context,this){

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
     * Mirrors myTeam. The whole ResponseEntity<ClanEntity> goes to onClanSuccess rather than its
     * unwrapped data.
     */
    public void myClan(String map){

        teamImpl.myClan(transitionRequest(map),new ResponseObserver<ResponseEntity<ClanEntity>>(context,this){

            @Override
            public void onError(ResponseEntity<ClanEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<ClanEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onClanSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ClanEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
    }

    /**
     * Clan counterpart of invitationCode, but its onError is empty, so an error reply shows no
     * dialog from this presenter.
     */
    public void invitationCodeClan(String map){

        teamImpl.invitationCodeClan(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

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
     * Converts the string and reports a successful reply through the generic onSuccess. Its
     * onError is empty.
     */
    public void memberApplyUrl(String map){

        teamImpl.memberApplyUrl(transitionRequest(map),new ResponseObserver<ResponseEntity>(context,this){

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

}

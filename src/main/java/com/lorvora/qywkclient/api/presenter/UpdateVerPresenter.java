/*
 * Checks for a newer app build. checkAppUpdateVer asks UpdateVerServiceImpl for the Android
 * version record and tells the ResponseView only when that record's versionNumber is above the
 * installed version code. A single caller flag drives both the progress dialog and the
 * error-dialog choice.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.dev.app.api.mvp.ResponseView;
import com.dev.app.util.AppUtil;
import com.lorvora.qywkclient.api.model.UpdateVerServiceImpl;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseUpdateVerEntity;
import com.lorvora.qywkclient.ui.entity.UpdateVersionEntity;

public class UpdateVerPresenter extends BasePresenter<ResponseView<UpdateVersionEntity>> {

    private UpdateVerServiceImpl updateVerService=new UpdateVerServiceImpl();

    public UpdateVerPresenter(Context context, ResponseView<UpdateVersionEntity> mvpView) {
        super(context, mvpView);
    }

    public void checkAppUpdateVer(final boolean hasProgressDialog ){

        // The platform string "Android" is fixed. hasProgressDialog is passed to the service call
        // here and also returned from showErrorDialog, so one caller choice governs both.
        updateVerService.checkAppUpdateVer("Android", new ResponseObserver<ResponseEntity<ResponseUpdateVerEntity>>(context,this){

            @Override
            public void onError(ResponseEntity<ResponseUpdateVerEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<ResponseUpdateVerEntity> data) {

                // A reply without appVersions ends the check quietly, with no view callback.
                if (data.getData().getAppVersions() != null){

                    // The comparison is strictly greater: a remote version of 12 against an
                    // installed 11 notifies the view, while 11 against 11 does not.
                    // UpdateVerPresenter.this picks the presenter's context over any field of the
                    // same name in the anonymous observer.
                    if (data.getData().getAppVersions().getVersionNumber()>AppUtil.getVersionCode(UpdateVerPresenter.this.context)){
                        mvpView.onSuccess(data.getData().getAppVersions());
                    }
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ResponseUpdateVerEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

            @Override
            public boolean showErrorDialog() {
                return hasProgressDialog;
            }
        }, hasProgressDialog);
    }

}

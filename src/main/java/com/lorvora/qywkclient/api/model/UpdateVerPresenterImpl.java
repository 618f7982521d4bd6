/*
 * Starts an app version check and, when the server replies with a version entity, shows a dialog
 * that offers to skip the update or download it. update() builds an UpdateVerPresenter around an
 * anonymous ResponseView, then calls checkAppUpdateVer. The reply arrives in onSuccess, which
 * builds the dialog, and the right-hand button passes the download path to UpdateManager.
 */
package com.lorvora.qywkclient.api.model;

import android.content.Context;

import com.dev.app.api.mvp.ResponseView;
import com.dev.app.dialog.listener.OnBtnLeftClickL;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.dialog.widget.MaterialDialog;
import com.dev.app.update.UpdateManager;
import com.dev.app.util.AppUtil;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.UpdateVerPresenter;
import com.lorvora.qywkclient.ui.entity.UpdateVersionEntity;

public class UpdateVerPresenterImpl {
    public static UpdateVerPresenter update(final Context context, boolean hasProgressDialog) {
        // Stays null unless the network check passes, so a null return tells the caller that no
        // check was started.
        UpdateVerPresenter basePresenter = null;
        // R.string.error_network is passed as the message for the case where no network is
        // available.
        if (AppUtil.isNetworkAvailableMsg(context, R.string.error_network)) {
            basePresenter = new UpdateVerPresenter(context, new ResponseView<UpdateVersionEntity>() {
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onSuccess(final UpdateVersionEntity responseUpdateVerEntity) {
                    // A null entity produces no dialog.
                    if (responseUpdateVerEntity != null) {
                        final MaterialDialog updateDialog = new MaterialDialog(context);
                        updateDialog.title("版本更新").titleTextSize(18f).contentTextSize(16f).content(responseUpdateVerEntity.getUpdateContent()).btnText("暂不更新", "立即更新").setOnBtnLeftClickL(new OnBtnLeftClickL() {
                            @Override
                            public void onBtnLeftClick() {
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                            }
                        });
                        updateDialog.setOnBtnRightClickL(new OnBtnRightClickL() {
                            @Override
                            public void onBtnRightClick() {
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                                // The store directory is built from the package name as
                                // "/Android/data/" + package + "/update", and force update and
                                // auto-install are both passed as false.
                                UpdateManager.create(context).setDownloadUrl(responseUpdateVerEntity.getDownloadPath()).setStoreDir("/Android/data/" + context.getPackageName() + "/update").setAppName("下载:新版" + context.getString(R.string.app_name)).setForceUpdate(false).setAutoInstall(false).build();

                            }
                        });
                        // With both settings off, the two buttons are the only way to close the
                        // dialog.
                        updateDialog.setCanceledOnTouchOutside(false);
                        updateDialog.setCancelable(false);
                        updateDialog.show();
                    }
                }

                @Override
                public void onLoginFail(String msg) {

                }
            });
            // Called only after the presenter holds its view, so the reply has a view to reach.
            basePresenter.checkAppUpdateVer(hasProgressDialog);
        }
        return basePresenter;
    }

}

/*
 * Rx observer for API responses whose entity extends BaseResponseEntity. onNext and onError both
 * return early when the presenter is null, the presenter has no view, or hasGC() reports true.
 * Otherwise they close the progress dialog and route the result to onLoginFail, onSuccess or the
 * error path. Subclasses implement the three abstract callbacks and may override the two hooks
 * that control the error dialog and onError(T).
 */
package com.dev.app.api;

import android.content.Context;
import android.util.Log;

import com.dev.app.api.entity.BaseResponseEntity;
import com.dev.app.api.mvp.BasePresenter;

import rx.Observer;

public abstract class ResponseObserver<T extends BaseResponseEntity> extends DialogObserver implements Observer<T> {

    private static final String MESSAGE = "系统异常，请重试";
    private BasePresenter basePresenter;
    private Context context;

    public ResponseObserver(Context context, BasePresenter basePresenter) {
        super(context);
        this.context = context;
        this.basePresenter = basePresenter;
    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onError(Throwable e) {
        Log.i("netnetnet", e.toString());
        // For transport failures onError(T) is called with null, because no entity exists.
        if (isPresenterGone()) return;
        closeProgressDialog();
        showError(MESSAGE, null);
    }

    @Override
    public void onNext(T t) {
        if (isPresenterGone()) return;
        closeProgressDialog();
        if (t == null) {
            showError(MESSAGE, null);
            return;
        }
        // The login-failure check comes first, so a response that also reports an error goes only
        // to onLoginFail, with no dialog.
        if (t.hasLoginFail()) {
            onLoginFail(t);
        } else if (t.hasError()) {
            // A null message from hasMessage() falls back to MESSAGE in showError.
            showError(t.hasMessage(), t);
        } else {
            onSuccess(t);
        }
    }

    private void showError(String message, T t) {
        // The dialog shows unless showErrorDialog() is overridden to return false. onError(T) then
        // runs unless onInterceptError() returns true. t may be null.
        if (showErrorDialog()) {
            showErrorDialog(message == null ? MESSAGE : message);
        }
        if (!onInterceptError())
            onError(t);
    }

    private boolean isPresenterGone() {
        return basePresenter == null || !basePresenter.hasView() ||hasGC();
    }


    /**
     * Override to return false to suppress the error dialog.
     */
    public boolean showErrorDialog(){
        return true;
    }

    /**
     * Override to return true to skip onError(T) after the dialog.
     */
    public boolean onInterceptError() {
        return false;
    }

    public abstract void onError(T t);

    public abstract void onSuccess(T t);

    public abstract void onLoginFail(T t);

}

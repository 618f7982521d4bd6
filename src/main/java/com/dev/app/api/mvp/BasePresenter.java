/*
 * Base for presenters that hold a Context and a view of type T, set by constructor or attachView
 * and cleared by detachView, plus helpers that wrap a string in an OkHttp request body. hasView
 * lets callers skip view calls once detached.
 */
package com.dev.app.api.mvp;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BasePresenter<T> {
	protected Context context;
	protected T mvpView;

	public BasePresenter(Context context, T mvpView) {
		this.context = context;
		this.mvpView = mvpView;
	}

	public BasePresenter(Context context) {
		this.context = context;
	}


	public RequestBody transitionRequest(String message) {
		RequestBody requestBody = null;
		// A null or empty message yields a null body rather than an empty one.
		if (!TextUtils.isEmpty(message)) {
			requestBody = RequestBody.create(
					MediaType.parse("application/json;charset=UTF-8"),
					message);
		}
		return requestBody;
	}
	public RequestBody formRequest(String message) {
		RequestBody requestBody = null;
		if (!TextUtils.isEmpty(message)) {
			requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), message);
		}
		return requestBody;
	}


	public void attachView(T mvpView) {
		this.mvpView = mvpView;
	}

	public void detachView() {
		mvpView = null;
	}

	public boolean hasView() {
		return mvpView != null;
	}
}

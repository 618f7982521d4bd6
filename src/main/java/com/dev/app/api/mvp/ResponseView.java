/*
 * Callbacks for a request's outcome: success payload, error text, or login failure.
 */
package com.dev.app.api.mvp;

public abstract class ResponseView<T> {
	public abstract void onSuccess(T object);
	public abstract void onError(String errorDesc);
	public abstract void onLoginFail(String errorDesc);
}

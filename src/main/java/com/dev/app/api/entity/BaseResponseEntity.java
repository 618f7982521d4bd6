/*
 * Abstract contract reporting a response's success, error and login-failure status, plus its
 * message.
 */
package com.dev.app.api.entity;

public abstract class BaseResponseEntity {
	public abstract boolean hasSuccess();
	public abstract boolean hasError();
	public abstract boolean hasLoginFail();
	public abstract String hasMessage();
}

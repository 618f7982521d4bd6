/*
 * Wraps every server reply as a code, a message and a typed payload, and maps the code onto the
 * success, login-failure and error checks that BaseResponseEntity declares. Each reply falls into
 * exactly one of the three cases.
 */
package com.lorvora.qywkclient.ui.entity;

import com.dev.app.api.entity.BaseResponseEntity;

/**
 * Reply envelope {"code":..,"message":..,"data":..}: "000000" is success, "900002" a login
 * failure (as in ResponseRegisterEntity); data is the payload.
 */
public class ResponseEntity<T> extends BaseResponseEntity {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean hasSuccess() {
        // The constant is on the left, so a null code gives false instead of throwing.
        return "000000".equals(code);
    }

    @Override
    public boolean hasError() {
        // Anything that is neither success nor login failure is an error; for example code "123"
        // gives false, false, so hasError is true, and a null code is also an error.
        return !(hasSuccess() || hasLoginFail());
    }

    @Override
    public boolean hasLoginFail() {
        return "900002".equals(code);
    }

    @Override
    public String hasMessage() {
        // Returns the server's message text unchanged, possibly null.
        return message;
    }
}

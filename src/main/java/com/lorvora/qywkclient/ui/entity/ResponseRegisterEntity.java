/*
 * Classifies a result by its code string: hasSuccess is true only for "000000", hasLoginFail only
 * for "900002", and hasError for any other code. So for a non-null code exactly one is true; for
 * "900002", hasSuccess and hasError are false.
 */
package com.lorvora.qywkclient.ui.entity;

import com.dev.app.api.entity.BaseResponseEntity;

public class ResponseRegisterEntity extends BaseResponseEntity {
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResponseMsgEntity getData() {
        return data;
    }

    public void setData(ResponseMsgEntity data) {
        this.data = data;
    }

    private ResponseMsgEntity data;


    /**
     * code must be set before any check runs, because each check calls code.equals and a null code
     * throws NullPointerException.
     */
    @Override
    public boolean hasSuccess() {
        return code.equals("000000");
    }

    @Override
    public boolean hasError() {
        return !(code.equals("000000") || code.equals("900002"));
    }


    @Override
    public String hasMessage() {
        return message;
    }

    @Override
    public boolean hasLoginFail() {
        return code.equals("900002");
    }
}

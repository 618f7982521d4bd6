/*
 * Holds five payment values as strings with plain accessors: app id, prepay id, nonce, timestamp
 * and signature.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A WeChat Pay order to hand to the WeChat SDK.
 */
public class WxPayUnifiedorderEntity {
    private String appId;
    /**
     * The underscore in this name is kept, so the accessors are getPrepay_id and setPrepay_id, and
     * a name-based mapper matches the key prepay_id.
     */
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}

/*
 * Holds one account-balance reply: an id, a user id and, separately for iOS and Android, an
 * account amount and a freeze amount, all kept as strings. It extends ResponseEntity, so it also
 * carries the inherited reply fields, and it only stores and returns what is set, with no parsing
 * or checks.
 */
package com.lorvora.qywkclient.ui.entity;

public class AccountBalanceEntity extends ResponseEntity {
    /**
     * id
     */
    private String id;
    /**
     * qywkUserId
     */
    private String qywkUserId;
    /**
     * iosAccountMoney
     */
    private String iosAccountMoney;
    /**
     * iosFreezeMoney
     */
    private String iosFreezeMoney;
    /**
     * androidAccountMoney
     */
    private String androidAccountMoney;
    /**
     * androidFreezeMoney
     */
    private String androidFreezeMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    /**
     * Amounts come back as raw strings, null until set, so a caller that adds or compares them
     * must parse them first.
     */
    public String getIosAccountMoney() {
        return iosAccountMoney;
    }

    public void setIosAccountMoney(String iosAccountMoney) {
        this.iosAccountMoney = iosAccountMoney;
    }

    /**
     * Freeze amounts sit beside the account amounts, and no available balance is derived from them
     * here.
     */
    public String getIosFreezeMoney() {
        return iosFreezeMoney;
    }

    public void setIosFreezeMoney(String iosFreezeMoney) {
        this.iosFreezeMoney = iosFreezeMoney;
    }

    public String getAndroidAccountMoney() {
        return androidAccountMoney;
    }

    public void setAndroidAccountMoney(String androidAccountMoney) {
        this.androidAccountMoney = androidAccountMoney;
    }

    public String getAndroidFreezeMoney() {
        return androidFreezeMoney;
    }

    public void setAndroidFreezeMoney(String androidFreezeMoney) {
        this.androidFreezeMoney = androidFreezeMoney;
    }
}

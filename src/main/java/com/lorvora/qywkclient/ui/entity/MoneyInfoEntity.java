/*
 * Extends ResponseEntity with three money values, hadmoney, havemoney and allmoney, each a String
 * under a get/set pair. Nothing relates or checks them, so any arithmetic needs the caller to
 * parse each one first.
 */
package com.lorvora.qywkclient.ui.entity;

public class MoneyInfoEntity extends ResponseEntity {

    private String hadmoney;
    private String havemoney;
    private String allmoney;

    public String getHadmoney() {
        return hadmoney;
    }

    public void setHadmoney(String hadmoney) {
        this.hadmoney = hadmoney;
    }

    public String getHavemoney() {
        return havemoney;
    }

    public void setHavemoney(String havemoney) {
        this.havemoney = havemoney;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

}

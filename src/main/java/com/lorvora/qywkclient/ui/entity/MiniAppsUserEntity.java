/*
 * Extends ResponseEntity with one MiniAppsUserInfoEntity, held in userInfo and null until
 * setUserInfo runs.
 */
package com.lorvora.qywkclient.ui.entity;

public class MiniAppsUserEntity extends ResponseEntity {

    private MiniAppsUserInfoEntity userInfo;

    public MiniAppsUserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MiniAppsUserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

}

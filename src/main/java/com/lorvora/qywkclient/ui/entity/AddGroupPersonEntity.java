/*
 * Plain holder of three Strings with getters and setters. Each stays null until set, and nothing
 * here checks or loads the head image value.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A group member as returned by group/getAddPerson.
 */
public class AddGroupPersonEntity {
    private String userId;
    private String nickname;
    private String headImage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}

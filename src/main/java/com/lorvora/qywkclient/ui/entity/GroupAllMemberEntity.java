/*
 * Holds one member across all of the user's groups: user id, nickname and head image, all strings
 * with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A member of all the user's groups.
 */
public class GroupAllMemberEntity {
    /**
     * A string id, with no group id attached, so the same user cannot be told apart per group from
     * this object alone.
     */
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

/*
 * Holds a group id, a nickname and a head image reference with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The user's group membership.
 */
public class UserEntity {
    /**
     * This is an int, so it reads as 0 when never set, and 0 cannot be told apart from an absent
     * group.
     */
    private int groupId;
    private String nickname;
    private String headImage;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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

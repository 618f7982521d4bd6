/*
 * Holds one member of a single group: the numeric group id, the user's id, nickname and head
 * image, and a numeric admin flag. Fields are plain and unchecked.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A member of one group, with the group id and admin flag.
 */
public class GroupAllMs {
    /**
     * Primitive int, so an unset group id reads 0.
     */
    private int groupId;
    private String userId;
    private String nickname;
    private String headImage;
    /**
     * An int flag whose values are not defined in this class; it reads 0 until set.
     */
    private int isAdmin;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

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

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}

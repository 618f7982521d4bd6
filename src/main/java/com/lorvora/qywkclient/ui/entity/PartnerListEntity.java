/*
 * Holds one distributor partner as a nickname and head image, two strings with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A distributor partner.
 */
public class PartnerListEntity {
    private String nickname;
    private String headImage;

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

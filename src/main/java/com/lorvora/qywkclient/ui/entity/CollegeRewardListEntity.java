/*
 * Holds one reward's avatar, nickname and amount as Strings with plain getters and setters.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A reward row of college/rewardList.
 */
public class CollegeRewardListEntity {
    private String headImage;
    private String nickname;
    /**
     * The amount is text, so convert it before adding rewards, since "5" + "3" gives "53".
     */
    private String rewardMoney;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}

/*
 * Holds the examinee's name, nickname and head image as three strings behind getters and setters,
 * with no defaults, so each reads null until set.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The examinee.
 */
public class EvaluationSystemUserEntity {
    private String name;
    private String nickname;
    private String headImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

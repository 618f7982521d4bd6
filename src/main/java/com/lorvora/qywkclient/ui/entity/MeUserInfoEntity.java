/*
 * Holds the user's own profile as name, nickname, head image and email strings, with no validation
 * on any of them, so, for example, an email string is kept as given.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The user's own profile.
 */
public class MeUserInfoEntity {
    private String name;
    private String nickname;
    private String headImage;
    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

/*
 * Holds the signed-in user's profile fields, a brand id and a token, all as strings with plain
 * accessors. None of the setters validates anything, so any field may be null until it is set.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The logged-in user; tokenId is set by the app.
 */
public class UserinfoEntity {
    private String id;
    private String name;
    private String nickname;
    private String headImage;
    private String email;
    private String qywkBrandId;
    /**
     * Until setTokenId runs, the getter returns null, so a request built from this object before
     * then carries no token.
     */
    private String tokenId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}

/*
 * Plain getters and setters over five fields, all of which stay null until set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

/**
 * A brand row of login/brandList, with the user and token the brand screens carry along.
 */
public class BrandListEntity {
    private String id;
    private String brandName;
    /**
     * The getter hands back the stored list itself, so callers that change it change this entity
     * too. It may be null.
     */
    private List<String> pictureList;
    private String userId;
    /**
     * Stored as a plain String with no checks, and returned exactly as it was set.
     */
    private String tokenId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}

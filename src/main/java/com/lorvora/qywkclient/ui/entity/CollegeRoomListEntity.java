/*
 * Holds one room's ids, name, images, intro, counters and creation time as Strings. Being
 * Serializable lets it pass through an Intent or Bundle, so every field must stay serializable.
 * With no serialVersionUID declared, the computed one shifts whenever the fields change.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * A live room (college room) with its owner and counters.
 */
public class CollegeRoomListEntity implements Serializable {
    private String id;
    /**
     * qywkUserId ties the room to a user by id only; no user object is held.
     */
    private String qywkUserId;
    private String name;
    private String headImage;
    private String backImage;
    private String intro;
    /**
     * Counts arrive as Strings, so Integer.parseInt is needed before comparing or adding. It
     * throws NumberFormatException on null or on text such as "1.2k".
     */
    private String attentionCount;
    private String viewCount;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

/*
 * Gathers a curriculum into one flat object of seventeen Strings: owner and brand ids, display
 * text, image, price, reward settings, order, start time and category display setting. Being
 * Serializable lets it be passed whole through an Intent or Bundle. With no serialVersionUID
 * declared, changing the field set changes the computed one and breaks reading older serialized
 * copies.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * A curriculum with its price, reward and display settings.
 */
public class CurriculumInfoEntity implements Serializable {
    private String id;
    private String qywkUserId;
    /**
     * The brand is linked by id only; this entity holds no brand name or object.
     */
    private String qywkBrandId;
    private String title;
    private String subhead;
    private String description;
    private String headImage;
    private String teacherName;
    /**
     * isfree and hasInviteRewards are String flags. Compare them with equals on the literal so
     * that a null field does not throw.
     */
    private String isfree;
    /**
     * price, inviteRewards, rewardPrice and rewardDivideInto are all kept as text. Parse them
     * before any arithmetic, since "2" + "3" gives "23".
     */
    private String price;
    private String hasInviteRewards;
    private String inviteRewards;
    private String rewardPrice;
    private String rewardDivideInto;
    /**
     * sortId is text, so sorting on it directly puts "10" ahead of "9".
     */
    private String sortId;
    /**
     * startTime is a raw String, with no parsing or time zone handling here.
     */
    private String startTime;
    /**
     * categoryShow is kept as an opaque String and is not read anywhere in this class.
     */
    private String categoryShow;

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

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHasInviteRewards() {
        return hasInviteRewards;
    }

    public void setHasInviteRewards(String hasInviteRewards) {
        this.hasInviteRewards = hasInviteRewards;
    }

    public String getInviteRewards() {
        return inviteRewards;
    }

    public void setInviteRewards(String inviteRewards) {
        this.inviteRewards = inviteRewards;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public void setRewardPrice(String rewardPrice) {
        this.rewardPrice = rewardPrice;
    }

    public String getRewardDivideInto() {
        return rewardDivideInto;
    }

    public void setRewardDivideInto(String rewardDivideInto) {
        this.rewardDivideInto = rewardDivideInto;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCategoryShow() {
        return categoryShow;
    }

    public void setCategoryShow(String categoryShow) {
        this.categoryShow = categoryShow;
    }
}

/*
 * One curriculum row, as listed inside CurriculumEntity. Unlike the response classes, it does not
 * extend ResponseEntity and only implements Serializable. It carries the twelve fields of
 * CurriculumInsertSuccessEntity plus price, reward, status and sort fields, and display fields
 * such as description, subhead, teacher name, head image and visit count. All values are Strings
 * with plain accessors, so numbers, flags and times arrive as text and must be parsed by whoever
 * uses them.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

public class CurriculumListEntity implements Serializable{

    private String id;
    private String qywkUserId;
    private String qywkUserCollegeRoomId;
    private String qywkBrandId;
    private String qywkCollegeFirstCategoryId;
    private String qywkCollegeSecondCategoryId;
    private String qywkColumnId;
    private String title;
    private String startTime;
    private String isfree;
    /**
     * The price is text. Turning it into a number for display or sums is the caller's job, and a
     * null here stays null through getPrice.
     */
    private String price;
    /**
     * hasInviteRewards and inviteRewards are separate fields that are set independently, and
     * nothing here keeps them consistent.
     */
    private String hasInviteRewards;
    private String inviteRewards;
    private String createTime;
    private String status;
    /**
     * rewardPrice and rewardDivideInto are also independent strings. No method derives one from
     * the other or from price.
     */
    private String rewardPrice;
    private String rewardDivideInto;
    /**
     * sortId is a string, so sorting rows by it directly gives text order, for example "10" before
     * "9". Parse it first to get numeric order.
     */
    private String sortId;

    private String description;
    private String subhead;
    private String teacherName;
    /**
     * headImage is not joined to any image domain here, since this class holds no imageDomain of
     * its own.
     */
    private String headImage;
    /**
     * visitCount is text as well, so changing it locally means parsing, adding and formatting it
     * back.
     */
    private String visitCount;
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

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

    public String getQywkUserCollegeRoomId() {
        return qywkUserCollegeRoomId;
    }

    public void setQywkUserCollegeRoomId(String qywkUserCollegeRoomId) {
        this.qywkUserCollegeRoomId = qywkUserCollegeRoomId;
    }

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getQywkCollegeFirstCategoryId() {
        return qywkCollegeFirstCategoryId;
    }

    public void setQywkCollegeFirstCategoryId(String qywkCollegeFirstCategoryId) {
        this.qywkCollegeFirstCategoryId = qywkCollegeFirstCategoryId;
    }

    public String getQywkCollegeSecondCategoryId() {
        return qywkCollegeSecondCategoryId;
    }

    public void setQywkCollegeSecondCategoryId(String qywkCollegeSecondCategoryId) {
        this.qywkCollegeSecondCategoryId = qywkCollegeSecondCategoryId;
    }

    public String getQywkColumnId() {
        return qywkColumnId;
    }

    public void setQywkColumnId(String qywkColumnId) {
        this.qywkColumnId = qywkColumnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}

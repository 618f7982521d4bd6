/*
 * Gathers a column into one flat object of twenty-two Strings: its ids, text, price and reward
 * flags, counters, follow state, and its room and teacher display fields. Being Serializable lets
 * it travel whole in an Intent or Bundle, so any field added must be serializable too.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * A column with its room, teacher, price and reward settings.
 */
public class ColumnDetailsEntity implements Serializable {
    /**
     * Every field starts null, and each getter returns whatever the last setter stored, unchanged.
     */
    private String id;
    private String qywkUserId;
    /**
     * The room and category links are ids only; nothing here resolves them to objects.
     */
    private String qywkUserCollegeRoomId;
    private String qywkCollegeFirstCategoryId;
    private String qywkCollegeSecondCategoryId;
    /**
     * title, subhead and description are display text kept as set, with no length or null checks.
     */
    private String title;
    private String subhead;
    private String description;
    private String headImage;
    /**
     * isfree and hasInviteRewards are String flags, compared as text rather than as booleans.
     */
    private String isfree;
    /**
     * Money values stay Strings. Parse them, for example with BigDecimal, before arithmetic so
     * that no double rounding creeps in.
     */
    private String price;
    private String hasInviteRewards;
    private String inviteRewards;
    /**
     * sortId is text, so ordering by it directly puts "10" before "9". Parse it to a number to
     * sort numerically.
     */
    private String sortId;
    /**
     * Counters are Strings. Integer.parseInt turns "12" into 12 but throws NumberFormatException
     * when a counter was never set and is null.
     */
    private String curriculumNum;
    private String learnUserCount;
    private String attentionCount;
    /**
     * isAttention is a String flag; test it with equals on the literal to stay null-safe.
     */
    private String isAttention;
    /**
     * Room and teacher names and images are carried in this object itself. Nothing here keeps them
     * in step with the room or user the ids point to.
     */
    private String collegeRoomName;
    private String collegeRoomHeadImage;
    private String teacherName;
    private String teacherHeadImage;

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

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getCurriculumNum() {
        return curriculumNum;
    }

    public void setCurriculumNum(String curriculumNum) {
        this.curriculumNum = curriculumNum;
    }

    public String getLearnUserCount() {
        return learnUserCount;
    }

    public void setLearnUserCount(String learnUserCount) {
        this.learnUserCount = learnUserCount;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getCollegeRoomName() {
        return collegeRoomName;
    }

    public void setCollegeRoomName(String collegeRoomName) {
        this.collegeRoomName = collegeRoomName;
    }

    public String getCollegeRoomHeadImage() {
        return collegeRoomHeadImage;
    }

    public void setCollegeRoomHeadImage(String collegeRoomHeadImage) {
        this.collegeRoomHeadImage = collegeRoomHeadImage;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHeadImage() {
        return teacherHeadImage;
    }

    public void setTeacherHeadImage(String teacherHeadImage) {
        this.teacherHeadImage = teacherHeadImage;
    }
}

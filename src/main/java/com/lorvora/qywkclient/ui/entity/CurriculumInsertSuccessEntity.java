/*
 * Response that carries one curriculum record: its own id, the ids of the user, room, brand,
 * column and two category levels it links to, plus title, start time, free flag, invite-reward
 * flag and creation time. Every field is a String with a plain getter and setter, so no value is
 * checked or converted here. These twelve fields match a subset of CurriculumListEntity's, with
 * the same names and types.
 */
package com.lorvora.qywkclient.ui.entity;

public class CurriculumInsertSuccessEntity extends ResponseEntity {

    /**
     * Ids are strings, so comparing two records needs equals rather than ==.
     */
    private String id;
    private String qywkUserId;
    private String qywkUserCollegeRoomId;
    private String qywkBrandId;
    /**
     * The first-level and second-level category ids are separate fields, and nothing here checks
     * that the second belongs to the first.
     */
    private String qywkCollegeFirstCategoryId;
    private String qywkCollegeSecondCategoryId;
    private String qywkColumnId;
    private String title;
    /**
     * Times are stored as raw text, so any date handling happens in callers.
     */
    private String startTime;
    /**
     * Flags are text too, so a check must compare against the flag's string form rather than a
     * boolean.
     */
    private String isfree;
    private String hasInviteRewards;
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

    public String getHasInviteRewards() {
        return hasInviteRewards;
    }

    public void setHasInviteRewards(String hasInviteRewards) {
        this.hasInviteRewards = hasInviteRewards;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

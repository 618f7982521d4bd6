/*
 * Describes one slideshow entry as nineteen String fields: ids linking it to a user, brand,
 * column, college room and curriculum; display text such as the room name, column title and
 * subhead; two image paths; and several counts, a type, a sort key and a creation time. Every
 * accessor stores or returns its field unchanged with no parsing or checks, so each value is null
 * until set and no id is checked against another. Fields are typed as text even where they hold
 * numbers or times, so numeric and date handling happens outside this class.
 */
package com.lorvora.qywkclient.ui.entity;

public class SlideshowListEntity {
    private String qywkCurriculumId;
    /**
     * visitCount and the other counts are Strings, so joining two with + concatenates instead of
     * adding: "3" + "4" gives "34", not 7. Parse each with Integer.parseInt before doing
     * arithmetic.
     */
    private String visitCount;

    public String getQywkCurriculumId() {
        return qywkCurriculumId;
    }

    public void setQywkCurriculumId(String qywkCurriculumId) {
        this.qywkCurriculumId = qywkCurriculumId;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    private String id;
    private String qywkUserId;
    private String qywkBrandId;
    private String qywkColumnId;
    private String qywkUserCollegeRoomId;
    private String collegeRoomName;
    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, so guard these
     * count fields before parsing them.
     */
    private String attentionCount;
    private String popularityCount;
    /**
     * Stored as given; this class holds no domain to prefix it, and SlideshowEntity keeps
     * imageDomain separately from its list items.
     */
    private String headImage;
    /**
     * Free text with no allowed values defined here; null is accepted.
     */
    private String type;
    private String columnTitle;
    private String columnHeadImage;
    private String columnSubhead;
    private String curriculumNum;
    private String columnLearnUserCount;
    private String curriculumLearnUserCount;
    /**
     * Text ordering applies if compared as a String: "10" sorts before "2", so parse it to a
     * number when ordering entries by it.
     */
    private String sortId;
    private String createTime;

    public String getCollegeRoomName() {
        return collegeRoomName;
    }

    public void setCollegeRoomName(String collegeRoomName) {
        this.collegeRoomName = collegeRoomName;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getPopularityCount() {
        return popularityCount;
    }

    public void setPopularityCount(String popularityCount) {
        this.popularityCount = popularityCount;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnHeadImage() {
        return columnHeadImage;
    }

    public void setColumnHeadImage(String columnHeadImage) {
        this.columnHeadImage = columnHeadImage;
    }

    public String getColumnSubhead() {
        return columnSubhead;
    }

    public void setColumnSubhead(String columnSubhead) {
        this.columnSubhead = columnSubhead;
    }

    public String getCurriculumNum() {
        return curriculumNum;
    }

    public void setCurriculumNum(String curriculumNum) {
        this.curriculumNum = curriculumNum;
    }

    public String getColumnLearnUserCount() {
        return columnLearnUserCount;
    }

    public void setColumnLearnUserCount(String columnLearnUserCount) {
        this.columnLearnUserCount = columnLearnUserCount;
    }

    public String getCurriculumLearnUserCount() {
        return curriculumLearnUserCount;
    }

    public void setCurriculumLearnUserCount(String curriculumLearnUserCount) {
        this.curriculumLearnUserCount = curriculumLearnUserCount;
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

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getQywkColumnId() {
        return qywkColumnId;
    }

    public void setQywkColumnId(String qywkColumnId) {
        this.qywkColumnId = qywkColumnId;
    }

    public String getQywkUserCollegeRoomId() {
        return qywkUserCollegeRoomId;
    }

    public void setQywkUserCollegeRoomId(String qywkUserCollegeRoomId) {
        this.qywkUserCollegeRoomId = qywkUserCollegeRoomId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

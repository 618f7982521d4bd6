/*
 * Holds one browsing-history row: the item's title, head image, status, visit count and teacher
 * name. It also holds the qywkUserId, column, college room and curriculum ids and the
 * collegeRoomUserId. All values are strings stored as set, with no parsing or checks. These rows
 * are carried in the list of CollegeBrowsingHistoryEntity.
 */
package com.lorvora.qywkclient.ui.entity;

public class CollegeBrowsingHistoryListEntity {
    /**
     * title
     */
    private String title;
    /**
     * headImage
     */
    private String headImage;
    /**
     * status
     */
    private String status;
    /**
     * visitCount
     */
    private String visitCount;
    /**
     * teacherName
     */
    private String teacherName;
    /**
     * qywkUserId  userid
     */
    private String qywkUserId;
    /**
     * qywkUserColumnId
     */
    private String qywkUserColumnId;
    /**
     * qywkUserCollegeRoomId
     */
    private String qywkUserCollegeRoomId;
    /**
     * qywkUserCurriculumId
     */
    private String qywkUserCurriculumId;
    /**
     * collegeRoomUserId  院校ID
     */
    private String collegeRoomUserId;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * status is passed through untouched, and no set of values is defined in this class.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * visitCount is a string, so parse it before comparing or summing counts.
     */
    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    /**
     * The getters and setters below do not follow field order, but each pair reads and writes only
     * its own field.
     */
    public String getQywkUserCollegeRoomId() {
        return qywkUserCollegeRoomId;
    }

    public void setQywkUserCollegeRoomId(String qywkUserCollegeRoomId) {
        this.qywkUserCollegeRoomId = qywkUserCollegeRoomId;
    }

    public String getQywkUserColumnId() {
        return qywkUserColumnId;
    }

    public void setQywkUserColumnId(String qywkUserColumnId) {
        this.qywkUserColumnId = qywkUserColumnId;
    }

    public String getQywkUserCurriculumId() {
        return qywkUserCurriculumId;
    }

    public void setQywkUserCurriculumId(String qywkUserCurriculumId) {
        this.qywkUserCurriculumId = qywkUserCurriculumId;
    }

    /**
     * Per the field comment, this is the college id, which is distinct from qywkUserId, given
     * there as the user id.
     */
    public String getCollegeRoomUserId() {
        return collegeRoomUserId;
    }

    public void setCollegeRoomUserId(String collegeRoomUserId) {
        this.collegeRoomUserId = collegeRoomUserId;
    }
}

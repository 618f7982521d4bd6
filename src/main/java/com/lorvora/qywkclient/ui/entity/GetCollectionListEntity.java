/*
 * One collected-item row that can describe a column, a curriculum or both. It holds a column id
 * with title, head image, subhead and price, and a curriculum id with price, title, subhead and
 * head image. It also holds a curriculum count and a teacher name. All thirteen fields are strings
 * with plain accessors and no checks, so a row may have one group filled while the other stays
 * null.
 */
package com.lorvora.qywkclient.ui.entity;

public class GetCollectionListEntity {

    /**
     * This is the row's own id, distinct from the column and curriculum ids below.
     */
    private String id;
    /**
     * The column id and curriculum id sit side by side, and nothing here marks which one the row
     * refers to.
     */
    private String qywkColumnId;
    private String curriculumId;
    private String columnTitle;
    private String columnHeadImage;
    private String columnSubhead;
    /**
     * The column price and curriculum price are separate strings. No method picks one of them or
     * converts either.
     */
    private String columnPrice;
    private String curriculumPrice;
    private String curriculumTitle;
    private String curriculumSubhead;
    private String curriculumHeadImage;
    /**
     * curriculumNum is a count held as text, so it must be parsed before any arithmetic.
     */
    private String curriculumNum;
    private String teacherName;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getQywkColumnId() {
        return qywkColumnId;
    }

    public void setQywkColumnId(String qywkColumnId) {
        this.qywkColumnId = qywkColumnId;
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

    public String getColumnPrice() {
        return columnPrice;
    }

    public void setColumnPrice(String columnPrice) {
        this.columnPrice = columnPrice;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public String getCurriculumPrice() {
        return curriculumPrice;
    }

    public void setCurriculumPrice(String curriculumPrice) {
        this.curriculumPrice = curriculumPrice;
    }

    public String getCurriculumTitle() {
        return curriculumTitle;
    }

    public void setCurriculumTitle(String curriculumTitle) {
        this.curriculumTitle = curriculumTitle;
    }

    public String getCurriculumSubhead() {
        return curriculumSubhead;
    }

    public void setCurriculumSubhead(String curriculumSubhead) {
        this.curriculumSubhead = curriculumSubhead;
    }

    public String getCurriculumHeadImage() {
        return curriculumHeadImage;
    }

    public void setCurriculumHeadImage(String curriculumHeadImage) {
        this.curriculumHeadImage = curriculumHeadImage;
    }

    public String getCurriculumNum() {
        return curriculumNum;
    }

    public void setCurriculumNum(String curriculumNum) {
        this.curriculumNum = curriculumNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}

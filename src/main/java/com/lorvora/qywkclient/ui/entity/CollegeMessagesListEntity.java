/*
 * Holds one message as eleven Strings: a type, a creation time, then curriculum and column fields
 * side by side in one flat object. Nothing here chooses among them by type; readers must do that,
 * and any field never set stays null.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * One college message (type "0", "1" or other) with its curriculum or column.
 */
public class CollegeMessagesListEntity {
    /**
     * type is text, so test it with equals, as in "0".equals(getType()), which also avoids a null
     * dereference when type was never set.
     */
    private String type;
    /**
     * Times are kept as raw Strings, with no parsing or time zone handling here.
     */
    private String createTime;
    private String curriculumTitle;
    private String curriculumStartTime;
    /**
     * The free flag is a String, not a boolean, so callers compare its text.
     */
    private String curriculumIsfree;
    /**
     * Prices stay Strings. Parse them, for example with new BigDecimal("9.90"), before any
     * arithmetic.
     */
    private String curriculumPrice;
    private String collegeRoomName;
    private String columnTitle;
    /**
     * The column flag and price follow the same String rules as the curriculum ones.
     */
    private String columnIsfree;
    private String columnPrice;
    private String columnDescription;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurriculumTitle() {
        return curriculumTitle;
    }

    public void setCurriculumTitle(String curriculumTitle) {
        this.curriculumTitle = curriculumTitle;
    }

    public String getCurriculumStartTime() {
        return curriculumStartTime;
    }

    public void setCurriculumStartTime(String curriculumStartTime) {
        this.curriculumStartTime = curriculumStartTime;
    }

    public String getCurriculumIsfree() {
        return curriculumIsfree;
    }

    public void setCurriculumIsfree(String curriculumIsfree) {
        this.curriculumIsfree = curriculumIsfree;
    }

    public String getCurriculumPrice() {
        return curriculumPrice;
    }

    public void setCurriculumPrice(String curriculumPrice) {
        this.curriculumPrice = curriculumPrice;
    }

    public String getCollegeRoomName() {
        return collegeRoomName;
    }

    public void setCollegeRoomName(String collegeRoomName) {
        this.collegeRoomName = collegeRoomName;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnIsfree() {
        return columnIsfree;
    }

    public void setColumnIsfree(String columnIsfree) {
        this.columnIsfree = columnIsfree;
    }

    public String getColumnPrice() {
        return columnPrice;
    }

    public void setColumnPrice(String columnPrice) {
        this.columnPrice = columnPrice;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }
}

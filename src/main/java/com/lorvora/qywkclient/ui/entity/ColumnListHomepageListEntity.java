/*
 * Holds the eight Strings a column row needs: id, title, teacher, image, free flag, price and two
 * counters, each with a plain getter and setter.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A column row of college/getColumnListHomepage.
 */
public class ColumnListHomepageListEntity {
    private String id;
    private String title;
    private String teacherName;
    private String headImage;
    /**
     * The free flag is text, not a boolean, so callers compare it with equals.
     */
    private String isfree;
    /**
     * price is text too, so convert it before arithmetic, since string + joins rather than adds.
     */
    private String price;
    /**
     * Both counters are Strings, so parse them before comparing, because text order puts "100"
     * before "20".
     */
    private String curriculumNum;
    private String popularityCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCurriculumNum() {
        return curriculumNum;
    }

    public void setCurriculumNum(String curriculumNum) {
        this.curriculumNum = curriculumNum;
    }

    public String getPopularityCount() {
        return popularityCount;
    }

    public void setPopularityCount(String popularityCount) {
        this.popularityCount = popularityCount;
    }
}

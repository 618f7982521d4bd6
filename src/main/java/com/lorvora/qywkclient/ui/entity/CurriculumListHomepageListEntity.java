/*
 * Holds ten Strings for one curriculum row, with plain getters and setters. Being Serializable
 * lets the whole row go into an Intent extra or Bundle, so every field must remain serializable.
 * No serialVersionUID is declared, so changing the fields shifts the computed one.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * A curriculum row of college/getCurriculumListHomepage; also the curriculum handed to the detail screen.
 */
public class CurriculumListHomepageListEntity implements Serializable {
    private String id;
    /**
     * The user, room and column are referenced by id only; nothing here resolves them.
     */
    private String qywkUserId;
    private String qywkUserCollegeRoomId;
    private String qywkColumnId;
    private String title;
    private String teacherName;
    private String headImage;
    /**
     * isfree is a String flag, and price is text that must be parsed before arithmetic.
     */
    private String isfree;
    private String price;
    /**
     * visitCount is a String: Integer.parseInt("250") gives 250, but a null count throws
     * NumberFormatException.
     */
    private String visitCount;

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

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }
}

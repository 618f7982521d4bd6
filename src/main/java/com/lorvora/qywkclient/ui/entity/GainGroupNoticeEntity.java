/*
 * Holds a group's notice text in one string field, read and written only through its getter and
 * setter.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A group's notice.
 */
public class GainGroupNoticeEntity {
    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}

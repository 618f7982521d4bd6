/*
 * Holds one page of messages on top of the ResponseEntity fields: countPage as a string and the
 * rows as CollegeMessagesListEntity items. countPage must be parsed before it is used as a number.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CollegeMessagesEntity extends ResponseEntity {
    /**
     * countPage
     */
    private String countPage;
    /**
     * list
     */
    private List<CollegeMessagesListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<CollegeMessagesListEntity> getList() {
        return list;
    }

    public void setList(List<CollegeMessagesListEntity> list) {
        this.list = list;
    }
}

/*
 * Paged response that holds ColumnListHomepageListEntity items and a page count kept as a string.
 * getList returns the stored list itself, so a caller's edits reach this object.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class ColumnListHomepageEntity extends ResponseEntity {

    private String countPage;
    private List<ColumnListHomepageListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<ColumnListHomepageListEntity> getList() {
        return list;
    }

    public void setList(List<ColumnListHomepageListEntity> list) {
        this.list = list;
    }
}

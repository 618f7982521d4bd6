/*
 * Paged response that holds GetColumnListEntity items and a string page count. The list is stored
 * and returned by reference, with no copy made.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class GetColumnEntity extends ResponseEntity {

    private String countPage;
    private List<GetColumnListEntity> list;

    public List<GetColumnListEntity> getList() {
        return list;
    }

    public void setList(List<GetColumnListEntity> list) {
        this.list = list;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }
}

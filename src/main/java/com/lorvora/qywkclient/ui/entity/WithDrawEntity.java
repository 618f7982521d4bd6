/*
 * Extends ResponseEntity with one page of WithDrawListEntity items and a countPage String. The
 * list is shared by reference, and countPage must be parsed before it is used as a number.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class WithDrawEntity extends ResponseEntity {

    private List<WithDrawListEntity> list;
    private String countPage;

    public List<WithDrawListEntity> getList() {
        return list;
    }

    public void setList(List<WithDrawListEntity> list) {
        this.list = list;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }
}

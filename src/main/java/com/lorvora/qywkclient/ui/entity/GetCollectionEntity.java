/*
 * Paged response that holds GetCollectionListEntity items and a string page count. The list is
 * stored and returned by reference, with no copy made.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class GetCollectionEntity extends ResponseEntity {

    private String countPage;
    private List<GetCollectionListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<GetCollectionListEntity> getList() {
        return list;
    }

    public void setList(List<GetCollectionListEntity> list) {
        this.list = list;
    }
}

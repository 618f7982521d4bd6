/*
 * Paged response that holds GetAttentionListEntity items and a string page count. The list is
 * stored and returned by reference, with no copy made.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class GetAttentionEntity extends ResponseEntity {

    private String countPage;
    private List<GetAttentionListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<GetAttentionListEntity> getList() {
        return list;
    }

    public void setList(List<GetAttentionListEntity> list) {
        this.list = list;
    }


}

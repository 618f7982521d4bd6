/*
 * Holds one page of purchase history on top of the ResponseEntity fields: countPage as a string
 * and the rows as CollegeBuyHistoryListEntity items. Both are null until they are set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CollegeBuyHistoryEntity extends ResponseEntity {
    /**
     * countPage
     */
    private String countPage;
    /**
     * list
     */
    private List<CollegeBuyHistoryListEntity> list;

    public List<CollegeBuyHistoryListEntity> getList() {
        return list;
    }

    public void setList(List<CollegeBuyHistoryListEntity> list) {
        this.list = list;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }
}

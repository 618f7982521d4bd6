/*
 * Holds one page of browsing history: countPage as a string and the rows as
 * CollegeBrowsingHistoryListEntity items. Unlike the other list wrappers among these files, it
 * does not extend ResponseEntity.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CollegeBrowsingHistoryEntity {
    /**
     * countPage
     */
    private String countPage;
    private List<CollegeBrowsingHistoryListEntity> list;

    public List<CollegeBrowsingHistoryListEntity> getList() {
        return list;
    }

    public void setList(List<CollegeBrowsingHistoryListEntity> list) {
        this.list = list;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }
}

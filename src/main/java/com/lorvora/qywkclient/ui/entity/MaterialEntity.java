/*
 * Holds one page of materials: the page count and the list of material rows on that page.
 * Serializing it also serializes the list and its elements.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of materials: countPage is the number of pages.
 */
public class MaterialEntity implements Serializable {
    /**
     * Page total kept as a string, so callers must parse it before comparing it with a page
     * number.
     */
    private String countPage;
    /**
     * Null until set; a page with no rows can come as an empty list or as no list at all.
     */
    private List<MaterialListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<MaterialListEntity> getList() {
        return list;
    }

    public void setList(List<MaterialListEntity> list) {
        this.list = list;
    }
}

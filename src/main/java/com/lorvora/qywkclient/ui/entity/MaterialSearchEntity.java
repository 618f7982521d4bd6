/*
 * Extends ResponseEntity with an image domain, a page count and a list of MaterialSearchListEntity
 * rows, each behind a get/set pair. countPage is a String that must be parsed before numeric use,
 * and list is null until set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class MaterialSearchEntity<T> extends ResponseEntity {

    private String imageDomain;
    private String countPage;
    private List<MaterialSearchListEntity> list;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<MaterialSearchListEntity> getList() {
        return list;
    }

    public void setList(List<MaterialSearchListEntity> list) {
        this.list = list;
    }


}

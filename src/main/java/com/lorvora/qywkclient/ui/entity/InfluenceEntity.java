/*
 * Extends ResponseEntity with an image domain, a page count and a list of InfluenceListEntity
 * rows. countPage is a String, so paging arithmetic needs the caller to parse it first, and list
 * stays null until setList runs.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class InfluenceEntity extends ResponseEntity{
    private String imageDomain;
    private String countPage;
    private List<InfluenceListEntity> list;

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

    public List<InfluenceListEntity> getList() {
        return list;
    }

    public void setList(List<InfluenceListEntity> list) {
        this.list = list;
    }
}

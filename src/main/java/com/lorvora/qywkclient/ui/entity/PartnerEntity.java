/*
 * Holds one page of partner results: a list of PartnerListEntity items, a page count and an image
 * domain string, added to what ResponseEntity carries, each set and read through plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class PartnerEntity<T> extends ResponseEntity {
    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    /**
     * The page count is held as a String, so any page arithmetic must parse it first.
     */
    private String countPage;
    private List<PartnerListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<PartnerListEntity> getList() {
        return list;
    }

    public void setList(List<PartnerListEntity> list) {
        this.list = list;
    }
}

/*
 * Extends ResponseEntity with a list of SlideshowListEntity items and an imageDomain string held
 * once beside the list; nothing here joins the domain to any item.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class SlideshowEntity extends ResponseEntity {
    private List<SlideshowListEntity> list;

    public List<SlideshowListEntity> getList() {
        return list;
    }

    public void setList(List<SlideshowListEntity> list) {
        this.list = list;
    }

    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }
}

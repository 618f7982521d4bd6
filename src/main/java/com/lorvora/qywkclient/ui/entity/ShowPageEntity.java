/*
 * Extends ResponseEntity with a showPage list of ShowPageListEntity items and one imageDomain
 * string. Both are only stored and returned, and both are null until set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class ShowPageEntity extends ResponseEntity {
    private List<ShowPageListEntity> showPage;
    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public List<ShowPageListEntity> getShowPage() {
        return showPage;
    }

    public void setShowPage(List<ShowPageListEntity> showPage) {
        this.showPage = showPage;
    }
}

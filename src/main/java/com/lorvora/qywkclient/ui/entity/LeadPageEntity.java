/*
 * Extends ResponseEntity with an image domain, a startPage string and a list of LeadPageListEntity
 * items, each under a get/set pair.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class LeadPageEntity<T> extends ResponseEntity {
    private String imageDomain;
    private String startPage;
    /**
     * The setter keeps the caller's list reference, so the list is null until set and later edits
     * through that reference show here.
     */
    private List<LeadPageListEntity> leadPage;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getStartPage() {
        return startPage;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public List<LeadPageListEntity> getLeadPage() {
        return leadPage;
    }

    public void setLeadPage(List<LeadPageListEntity> leadPage) {
        this.leadPage = leadPage;
    }
}

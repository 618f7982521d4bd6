package com.lorvora.qywkclient.ui.entity;

import java.util.List;

/**
 * Extends ResponseEntity with an image domain, a String page count and a list of MemberListEntity
 * rows, each under a get/set pair. The list is stored by reference and stays null until set.
 */
public class MemberEntity<T> extends ResponseEntity {
    private String imageDomain;
    private String countPage;
    private List<MemberListEntity> list;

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

    public List<MemberListEntity> getList() {
        return list;
    }

    public void setList(List<MemberListEntity> list) {
        this.list = list;
    }
}

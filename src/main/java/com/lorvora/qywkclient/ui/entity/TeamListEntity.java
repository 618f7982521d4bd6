/*
 * Adds three things to ResponseEntity: an image domain, a page count kept as text, and the
 * TeamListDataEntity records for one listing. countPage must be parsed before it is used as a
 * number.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class TeamListEntity<T> extends ResponseEntity {
    private String imgeDomain;

    public String getImgeDomain() {
        return imgeDomain;
    }

    public void setImgeDomain(String imgeDomain) {
        this.imgeDomain = imgeDomain;
    }

    private String countPage;
    /**
     * The list reference is stored and returned as given, so callers share one list, and it stays
     * null until setList runs.
     */
    private List<TeamListDataEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public List<TeamListDataEntity> getList() {
        return list;
    }

    public void setList(List<TeamListDataEntity> list) {
        this.list = list;
    }

}

/*
 * Reward reply that adds an imageDomain string and a list of CollegeRewardListEntity rows to the
 * ResponseEntity fields. Both are null until set and are returned as stored.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CollegeRewardEntity extends ResponseEntity {
    /**
     * imageDomain
     */
    private String imageDomain;
    /**
     * list
     */
    private List<CollegeRewardListEntity> list;

    public List<CollegeRewardListEntity> getList() {
        return list;
    }

    public void setList(List<CollegeRewardListEntity> list) {
        this.list = list;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }
}

/*
 * Pairs an image domain string with a BrandListEntity list and a UserBrandListEntity list, each
 * behind a get/set pair. The setters keep the caller's list reference, so later edits to that list
 * show through the getter, and both lists are null until set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class ImageUrlEntity {

    private String imageDomain;
    private List<BrandListEntity> brandlist;
    private List<UserBrandListEntity> userBrandList;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public List<BrandListEntity> getBrandlist() {
        return brandlist;
    }

    public void setBrandlist(List<BrandListEntity> brandlist) {
        this.brandlist = brandlist;
    }

    public List<UserBrandListEntity> getUserBrandList() {
        return userBrandList;
    }

    public void setUserBrandList(List<UserBrandListEntity> userBrandList) {
        this.userBrandList = userBrandList;
    }
}

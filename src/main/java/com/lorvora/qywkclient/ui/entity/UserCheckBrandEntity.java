/*
 * Extends ResponseEntity and is Serializable, adding an image domain and userBrandApplyList, a
 * list of UserCheckBrandListEntity records. The list is kept by reference, so edits made through
 * the list returned by the getter show up in this object.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

public class UserCheckBrandEntity<T> extends ResponseEntity implements Serializable {

    private String imgeDomain;
    private List<UserCheckBrandListEntity> userBrandApplyList;

    public String getImgeDomain() {
        return imgeDomain;
    }

    public void setImgeDomain(String imgeDomain) {
        this.imgeDomain = imgeDomain;
    }

    public List<UserCheckBrandListEntity> getUserBrandApplyList() {
        return userBrandApplyList;
    }

    public void setUserBrandApplyList(List<UserCheckBrandListEntity> userBrandApplyList) {
        this.userBrandApplyList = userBrandApplyList;
    }
}

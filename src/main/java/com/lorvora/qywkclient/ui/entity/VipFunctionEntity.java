/*
 * Extends ResponseEntity with an image domain and a list of VipFunctionListEntity items. The list
 * is stored and returned by reference, not copied, and is null until setList runs.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class VipFunctionEntity extends ResponseEntity {

    private String imageDomain;
    private List<VipFunctionListEntity> list;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public List<VipFunctionListEntity> getList() {
        return list;
    }

    public void setList(List<VipFunctionListEntity> list) {
        this.list = list;
    }
}

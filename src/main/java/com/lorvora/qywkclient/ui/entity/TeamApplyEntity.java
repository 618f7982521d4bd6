/*
 * Extends ResponseEntity and implements Serializable, holding an imageDomain string beside a list
 * of TeamApplyListEntity entries. The domain is kept once for the whole list, although each entry
 * also carries its own imageDomain field.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

public class TeamApplyEntity<T> extends ResponseEntity implements Serializable {


    private String imageDomain;
    private List<TeamApplyListEntity> list;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;

    }

    public List<TeamApplyListEntity> getList() {
        return list;
    }

    public void setList(List<TeamApplyListEntity> list) {
        this.list = list;
    }
}

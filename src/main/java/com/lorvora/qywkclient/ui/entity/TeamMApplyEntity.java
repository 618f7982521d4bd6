/*
 * Extends ResponseEntity and is Serializable, adding an image domain and a list of
 * TeamMApplyListEntity items. Serializing the whole object also needs the element type and the
 * base class to be serializable.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

public class TeamMApplyEntity<T> extends ResponseEntity implements Serializable {

    private String imageDomain;
    /**
     * The list is kept by reference, not copied.
     */
    private List<TeamMApplyListEntity> list;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public List<TeamMApplyListEntity> getList() {
        return list;
    }

    public void setList(List<TeamMApplyListEntity> list) {
        this.list = list;
    }
}

/*
 * Extends ResponseEntity with a list of SystemMessagesSingleListEntity items and a fileDomain
 * string. The domain is named fileDomain, not imageDomain, and nothing here joins it to any list
 * item.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class SystemMessagesSingleEntity extends ResponseEntity {
    private String fileDomain;

    private List<SystemMessagesSingleListEntity> list;

    public String getFileDomain() {
        return fileDomain;
    }

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }

    public List<SystemMessagesSingleListEntity> getList() {
        return list;
    }

    public void setList(List<SystemMessagesSingleListEntity> list) {
        this.list = list;
    }
}

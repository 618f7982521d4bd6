/*
 * Extends ResponseEntity with one list of SystemMessagesCategoryListEntity items, null until set
 * and returned as the same list object.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class SystemMessagesCategoryEntity extends ResponseEntity {
    private List<SystemMessagesCategoryListEntity> list;

    public List<SystemMessagesCategoryListEntity> getList() {
        return list;
    }

    public void setList(List<SystemMessagesCategoryListEntity> list) {
        this.list = list;
    }
}

/*
 * Holds one second-level material category: its id, display name and a numeric selection flag that
 * screens can read and flip.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A second-level material category; isSelect 1 unselected, 2 selected.
 */
public class SecondCategoryEntity {
    private String id;
    private String typeName;
    /**
     * Primitive int that defaults to 0, which is neither 1 nor 2, so a new instance matches
     * neither state until it is set.
     */
    private int isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}

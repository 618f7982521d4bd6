/*
 * Holds a first and a second category as id/name String pairs. Being Serializable, it can travel
 * in an Intent extra or Bundle. No serialVersionUID is declared, so adding or changing fields
 * changes the computed one, and instances serialized before such a change will no longer
 * deserialize.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * The first and second category of a curriculum.
 */
public class CollegeCategoryEntity implements Serializable {
    private String firstCategoryId;
    private String firstName;
    private String secondCategoryId;
    private String secondName;

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }
}

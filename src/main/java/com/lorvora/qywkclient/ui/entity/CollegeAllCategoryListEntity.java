/*
 * Pairs a second category's id with its name, both Strings that stay null until set. The id is
 * text, so compare it with equals, not ==.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * One second-level category of college/allCategory.
 */
public class CollegeAllCategoryListEntity {
    private String secondCategoryId;
    private String secondName;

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

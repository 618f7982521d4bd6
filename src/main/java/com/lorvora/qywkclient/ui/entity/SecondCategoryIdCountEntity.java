package com.lorvora.qywkclient.ui.entity;

/**
 * A college category chosen for the channel bar.
 */
public class SecondCategoryIdCountEntity {
    private String id;
    private String secondCategoryId;
    private String secondName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

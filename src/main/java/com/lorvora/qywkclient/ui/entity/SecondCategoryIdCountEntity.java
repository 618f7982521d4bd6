package com.lorvora.qywkclient.ui.entity;

/**
 * A college category chosen for the channel bar. Two entries are equal when they name the same
 * category (YYOneFragment removes the chosen ones from the full list by equality).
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

    @Override
    public boolean equals(Object o) {
        return o instanceof SecondCategoryIdCountEntity
                && java.util.Objects.equals(secondCategoryId, ((SecondCategoryIdCountEntity) o).secondCategoryId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(secondCategoryId);
    }
}

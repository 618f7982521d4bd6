/*
 * Plain record that ties a user id and a brand id to a categoryIdList and a creation time, all
 * held as strings with no conversion. It does not extend ResponseEntity, and it appears as the
 * entity field of CategoryUsergetEntity.
 */
package com.lorvora.qywkclient.ui.entity;

public class CategoryUsergetModelEntity {

    private String id;
    private String qywkUserId;
    private String qywkBrandId;
    private String categoryIdList;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    /**
     * The category ids arrive as one string rather than a list, and splitting it is left to the
     * caller.
     */
    public String getCategoryIdList() {
        return categoryIdList;
    }

    public void setCategoryIdList(String categoryIdList) {
        this.categoryIdList = categoryIdList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

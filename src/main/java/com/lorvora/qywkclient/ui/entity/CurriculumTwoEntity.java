/*
 * Response that holds one named record with an id, a brand id, a first-level category id, a name
 * and a description, all as strings.
 */
package com.lorvora.qywkclient.ui.entity;

public class CurriculumTwoEntity extends ResponseEntity {

    private String id;
    private String qywkBrandId;
    /**
     * Only the first-level category id is present here, unlike CurriculumListEntity, which also
     * carries a second-level category id and a column id.
     */
    private String qywkCollegeFirstCategoryId;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getQywkCollegeFirstCategoryId() {
        return qywkCollegeFirstCategoryId;
    }

    public void setQywkCollegeFirstCategoryId(String qywkCollegeFirstCategoryId) {
        this.qywkCollegeFirstCategoryId = qywkCollegeFirstCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

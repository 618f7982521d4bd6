package com.lorvora.qywkclient.ui.entity;

/**
 * A category offered for a curriculum or column.
 */
public class CurriculumOneEntity {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

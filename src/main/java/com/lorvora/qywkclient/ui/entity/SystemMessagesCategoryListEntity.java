/*
 * Holds one system message category: its id, name, newest title and count, all strings with plain
 * accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A system message category with its unread count and newest title.
 */
public class SystemMessagesCategoryListEntity {
    private String name;
    private String title;
    /**
     * The count is a string, so it needs parsing before it can be checked against zero or added to
     * other counts.
     */
    private String counts;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Holds one system message as plain fields with getter and setter pairs and no logic. Every value,
 * including counts and times, stays the text it was given, so a reader must parse it before
 * comparing or doing arithmetic. Implementing Serializable lets a whole message travel in an
 * Intent extra or a Bundle.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A system message; status "0" unread.
 */
public class SystemMessagesSingleListEntity implements Serializable {
    private String title;
    private String text;
    private String createTime;
    /**
     * This is compared as text, so a check on the unread value must use equals on the string, not
     * ==.
     */
    private String status;
    private String id;
    private String categoryId;
    private String readCounts;
    /**
     * Serializing this object also serializes this list, so the list set here must itself be
     * serializable, as ArrayList is. The getter hands back this same list, not a copy.
     */
    private List<String> loadList;
    private String loadPath;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getReadCounts() {
        return readCounts;
    }

    public void setReadCounts(String readCounts) {
        this.readCounts = readCounts;
    }

    public List<String> getLoadList() {
        return loadList;
    }

    public void setLoadList(List<String> loadList) {
        this.loadList = loadList;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

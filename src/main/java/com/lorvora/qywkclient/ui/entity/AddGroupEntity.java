/*
 * Plain holder of a group's int id and name. The id reads 0 until set, while the name stays null.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A group created through group/getAddGroup.
 */
public class AddGroupEntity {
    private int id;
    private String groupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}

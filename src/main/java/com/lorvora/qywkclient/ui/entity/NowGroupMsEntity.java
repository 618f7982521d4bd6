/*
 * Holds one group's id, name, head image and member count, all strings with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A group's name, image and size.
 */
public class NowGroupMsEntity {
    private String id;
    private String groupName;
    private String headImage;
    /**
     * Member count kept as text; compute with it only after parsing.
     */
    private String peopleNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }
}

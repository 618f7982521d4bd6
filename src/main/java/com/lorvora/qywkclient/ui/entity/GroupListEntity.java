/*
 * Holds one group record in ten int or String fields. Each field has a plain get/set pair with no
 * checks and no computed values. Callers read back exactly what was last set: an unset int reads 0
 * and an unset String reads null.
 */
package com.lorvora.qywkclient.ui.entity;

public class GroupListEntity {

    private int id;
    /**
     * isAdmin and isGag are int, not boolean, so whatever a flag means lies in the numbers callers
     * compare against. A new instance reports 0 for both.
     */
    private int isAdmin;
    private String groupName;
    private int peopleNum;
    private String headImage;
    private int isGag;
    private int expirsetime;
    private int chatGroupType;
    private int qunzhuId;
    /**
     * Nothing here ties numberLimit to peopleNum, so setPeopleNum accepts a value above
     * numberLimit unchanged.
     */
    private int numberLimit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getIsGag() {
        return isGag;
    }

    public void setIsGag(int isGag) {
        this.isGag = isGag;
    }

    public int getExpirsetime() {
        return expirsetime;
    }

    public void setExpirsetime(int expirsetime) {
        this.expirsetime = expirsetime;
    }

    public int getChatGroupType() {
        return chatGroupType;
    }

    public void setChatGroupType(int chatGroupType) {
        this.chatGroupType = chatGroupType;
    }

    public int getQunzhuId() {
        return qunzhuId;
    }

    public void setQunzhuId(int qunzhuId) {
        this.qunzhuId = qunzhuId;
    }

    public int getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }
}

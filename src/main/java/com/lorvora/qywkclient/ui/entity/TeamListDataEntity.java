/*
 * Holds one team list record as plain String fields, each with a getter and setter and no logic,
 * checks or defaults, so every field is null until its setter runs. Values such as applyTime and
 * status stay as text, so any parsing or comparison is left to the code that reads them. The user
 * image domain and the user icon are kept in separate fields, and nothing here joins them.
 */
package com.lorvora.qywkclient.ui.entity;

public class TeamListDataEntity {
    private String attorneyLetter;
    private String userName;
    private String usericon;
    private String userNickName;
    private String userPhone;
    private String userImageDomain;
    /**
     * id, qywkUserId and qywkTeamId are separate String identifiers, and nothing here links them
     * or checks that they are present.
     */
    private String id;
    private String qywkUserId;
    private String qywkTeamId;
    private String applyTime;
    /**
     * status is free text, and the class defines and checks no allowed values.
     */
    private String status;

    public String getAttorneyLetter() {
        return attorneyLetter;
    }

    public void setAttorneyLetter(String attorneyLetter) {
        this.attorneyLetter = attorneyLetter;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserImageDomain() {
        return userImageDomain;
    }

    public void setUserImageDomain(String userImageDomain) {
        this.userImageDomain = userImageDomain;
    }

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

    public String getQywkTeamId() {
        return qywkTeamId;
    }

    public void setQywkTeamId(String qywkTeamId) {
        this.qywkTeamId = qywkTeamId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

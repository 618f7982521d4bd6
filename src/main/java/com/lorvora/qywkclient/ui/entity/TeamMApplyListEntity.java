/*
 * Carries one team application as string fields with plain accessors: the team, the applicant's
 * name and phone, a letter value and a status. Being Serializable, it can be passed between
 * screens whole.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * A team application.
 */
public class TeamMApplyListEntity implements Serializable {
    private String teamName;
    private String userName;
    private String userPhone;
    private String attorneyLetter;
    /**
     * This is kept as text, and nothing in this class gives meaning to any status value.
     */
    private String status;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAttorneyLetter() {
        return attorneyLetter;
    }

    public void setAttorneyLetter(String attorneyLetter) {
        this.attorneyLetter = attorneyLetter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

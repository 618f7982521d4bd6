/*
 * Pairs one brand id with its display name and a letter value, all as plain string fields with
 * accessors. Unlike some entities here, it is not Serializable, so it cannot go into an Intent
 * extra as it stands.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A brand the user belongs to.
 */
public class UserBrandListEntity {
    private String qywkBrandId;
    private String qywkBrandName;
    private String attorneyLetter;

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getQywkBrandName() {
        return qywkBrandName;
    }

    public void setQywkBrandName(String qywkBrandName) {
        this.qywkBrandName = qywkBrandName;
    }

    public String getAttorneyLetter() {
        return attorneyLetter;
    }

    public void setAttorneyLetter(String attorneyLetter) {
        this.attorneyLetter = attorneyLetter;
    }
}

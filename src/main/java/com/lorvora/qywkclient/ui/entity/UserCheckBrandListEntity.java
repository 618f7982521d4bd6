/*
 * Holds one brand application record as Serializable String fields: the applicant's user id, name,
 * phone and introducer, the brand id and name, apply time, attorney letter, brand status and image
 * domain. Each field has a plain getter and setter with no checks, so all fields start null. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or removing a
 * field changes it, which stops older serialized instances from being read back.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

public class UserCheckBrandListEntity implements Serializable {
    /**
     * brandStatus is free text, and no allowed values are defined or checked here.
     */
    private String brandStatus;
    private String imageDomain;

    /**
     * The accessors for qywkBrandName come before its field declaration, and Java lets members use
     * a field declared later in the class body, so this order changes nothing.
     */
    public String getQywkBrandName() {
        return qywkBrandName;
    }

    public void setQywkBrandName(String qywkBrandName) {
        this.qywkBrandName = qywkBrandName;
    }

    private String qywkBrandName;
    private String id;
    private String qywkUserId;
    private String qywkBrandId;
    /**
     * applyTime is text with no fixed format, so ordering or comparing applications by time needs
     * parsing elsewhere.
     */
    private String applyTime;
    private String userName;
    private String phoneNum;
    private String introducer;
    private String attorneyLetter;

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

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIntroducer() {
        return introducer;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }

    public String getAttorneyLetter() {
        return attorneyLetter;
    }

    public void setAttorneyLetter(String attorneyLetter) {
        this.attorneyLetter = attorneyLetter;
    }

    public String getBrandStatus() {
        return brandStatus;
    }

    public void setBrandStatus(String brandStatus) {
        this.brandStatus = brandStatus;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }
}

/*
 * Describes one brand application record: applicant name and phone, introducer, attorney letter,
 * apply time, status, brand id and name, plus an image domain and a list of picture strings. Every
 * value is a string kept as received, and the class has no logic beyond its getters and setters.
 * It does not extend ResponseEntity.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CheckBrandListEntity {

    private String id;
    private String qywkUserId;
    private String qywkBrandId;
    private String userName;
    private String phoneNum;
    private String introducer;
    private String attorneyLetter;
    private String applyTime;
    private String brandStatus;
    private String imageDomain;
    private List<String> pictureList;
    //品牌名称
    private String qywkBrandName;

    public String getQywkBrandName() {
        return qywkBrandName;
    }

    public void setQywkBrandName(String qywkBrandName) {
        this.qywkBrandName = qywkBrandName;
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

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    /**
     * applyTime is stored as text, and no date parsing happens here.
     */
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

    /**
     * brandStatus is a raw string; no status values are checked or mapped in this class.
     */
    public String getBrandStatus() {
        return brandStatus;
    }

    public void setBrandStatus(String brandStatus) {
        this.brandStatus = brandStatus;
    }

    /**
     * imageDomain is stored apart from pictureList, and nothing here joins the domain to the
     * picture entries.
     */
    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object. It is null
     * until setPictureList is called.
     */
    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}

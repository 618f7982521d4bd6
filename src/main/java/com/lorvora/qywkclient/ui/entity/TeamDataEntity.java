/*
 * Describes one team: its id, owning user and brand ids, name, head count, logo, WeChat number, a
 * picture path, a QR code, an invitation code, an expiry time, a creation time and an image
 * domain. All are Strings stored and returned unchanged with no checks, so each is null until set.
 * Unlike TeamApplyListEntity it has no status or refusal reason; TeamEntity keeps those beside the
 * TeamDataEntity it wraps.
 */
package com.lorvora.qywkclient.ui.entity;

public class TeamDataEntity {
    private String id;
    private String qywkUserId;
    private String qywkBrandId;
    /**
     * Held as text, so arithmetic needs parsing first: Integer.parseInt("12") gives 12, while null
     * or non-numeric text throws NumberFormatException.
     */
    private String peopleNum;
    private String name;
    private String logoIcon;
    private String weixinNum;
    private String picturePath;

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

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(String logoIcon) {
        this.logoIcon = logoIcon;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getQRCode() {
        return qRCode;
    }

    public void setQRCode(String qRCode) {
        this.qRCode = qRCode;
    }

    /**
     * The accessors are named getQRCode and setQRCode while the field is spelled qRCode; both
     * methods read and write this one field.
     */
    private String qRCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Stored as given; nothing here checks its format or ties it to expirsetime.
     */
    private String invitationCode;

    public String getExpirsetime() {
        return expirsetime;
    }

    public void setExpirsetime(String expirsetime) {
        this.expirsetime = expirsetime;
    }

    /**
     * Held as text beside createTime with no parsing, so nothing here ensures expiry comes after
     * creation; comparing them needs both parsed first.
     */
    private String expirsetime;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    private String imageDomain;

}

/*
 * Describes one team application entry: its id, the applying user and brand ids, the brand name,
 * the team name, head count, logo, a WeChat number, a status, a refusal reason, a creation time
 * and an image domain. Every field is a String stored and returned unchanged with no checks, so
 * each is null until set and values need parsing before numeric or date use.
 */
package com.lorvora.qywkclient.ui.entity;

public class TeamApplyListEntity {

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
     * peopleNum is text, so "5" + "1" gives "51"; parse it before adding, and expect
     * NumberFormatException from Integer.parseInt on null or non-numeric text.
     */
    private String peopleNum;
    private String name;
    private String logoIcon;
    private String weixinNum;
    /**
     * No status values are defined or checked here, and setting status never changes refusReason;
     * the two are kept independently.
     */
    private String status;
    private String refusReason;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefusReason() {
        return refusReason;
    }

    public void setRefusReason(String refusReason) {
        this.refusReason = refusReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;



    /**
     * A per-entry domain, separate from the imageDomain on TeamApplyEntity; setting one never
     * updates the other.
     */
    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

}

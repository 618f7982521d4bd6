/*
 * Holds one team's data: its id, user id, brand id, people count, name, logoIcon, weixinNum,
 * creation time, image domain and teamType. Each value is stored as a string with no conversion or
 * checks. It is the team field of ClanEntity and shares most of its fields with
 * CheckClanDataEntity, which swaps createTime for picturePath, invitationCode and expirsetime.
 */
package com.lorvora.qywkclient.ui.entity;

public class ClanDataEntity {
    /**
     * id
     */
    private String id;
    /**
     * qywkUserId
     */
    private String qywkUserId;
    /**
     * qywkBrandId
     */
    private String qywkBrandId;
    /**
     * peopleNum
     */
    private String peopleNum;
    /**
     * name
     */
    private String name;
    /**
     * logoIcon
     */
    private String logoIcon;
    /**
     * weixinNum
     */
    private String weixinNum;
    /**
     * createTime
     */
    private String createTime;
    /**
     * imageDomain
     */
    private String imageDomain;
    /**
     * teamType   1转让   0 剩余名额
     */
    private String teamType;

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

    /**
     * logoIcon is returned as stored, and combining it with imageDomain, if needed, is left to the
     * caller.
     */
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

    /**
     * createTime is kept as text with no date parsing.
     */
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

    /**
     * Per the field comment, "1" means transfer and "0" means remaining places. The value is a
     * string, so compare it with equals rather than as a number.
     */
    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }
}

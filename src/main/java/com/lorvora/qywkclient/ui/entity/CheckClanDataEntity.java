/*
 * Holds the team data inside a team check reply: team, user and brand ids, people count, name,
 * logoIcon, weixinNum and picturePath, plus invitationCode, expirsetime, imageDomain and teamType.
 * It has the same fields as ClanDataEntity except that picturePath, invitationCode and expirsetime
 * take the place of createTime. It is the type of the team field of CheckClanEntity, and it stores
 * every value as a string with no checks.
 */
package com.lorvora.qywkclient.ui.entity;

public class CheckClanDataEntity {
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
     * picturePath
     */
    private String picturePath;

    /**
     * invitationCode
     * */
    private String invitationCode;

    /**
     * expirsetime
     * */
    private String expirsetime;

    /**
     * imageDomain
     * */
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

    /**
     * peopleNum is a string, so it must be parsed before any arithmetic. Null or non-numeric text
     * is not handled here.
     */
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

    /**
     * invitationCode is returned exactly as stored; no format is checked.
     */
    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * expirsetime is returned as the raw string, and this class does no date parsing or expiry
     * check.
     */
    public String getExpirsetime() {
        return expirsetime;
    }

    public void setExpirsetime(String expirsetime) {
        this.expirsetime = expirsetime;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    /**
     * Per the field comment, "1" means transfer and "0" means remaining places. The value is a
     * string, so compare it with equals; other values are not rejected.
     */
    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }
}

/*
 * Extends ResponseEntity with ten String values, among them an image domain, commission money,
 * team size, join time, team id and withdraw limit, plus one nested MeUserInfoEntity. Each value
 * sits behind a get/set pair with nothing derived, and money amounts and counts are all Strings.
 */
package com.lorvora.qywkclient.ui.entity;

public class MeInfoEntity extends ResponseEntity {
    private String imageDomain;
    private String history;
    private String collect;
    /**
     * commissionMoney and withdrawLimit are text, so comparing them needs parsing first. For
     * example, "100.5" passed to Double.parseDouble gives 100.5, and a null or malformed value
     * makes it throw.
     */
    private String commissionMoney;
    private String brandname;
    private String systemSMS;
    private String teamPeopleNum;

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * joinTime, teamId, withdrawLimit and user are declared after the methods that use them. Java
     * field scope covers the whole class, so this order is legal, and with no initializers it
     * changes nothing.
     */
    private String joinTime;
    private String teamId;
    private String withdrawLimit;

    public String getWithdrawLimit() {
        return withdrawLimit;
    }

    public void setWithdrawLimit(String withdrawLimit) {
        this.withdrawLimit = withdrawLimit;
    }

    public MeUserInfoEntity getUser() {
        return user;
    }

    public void setUser(MeUserInfoEntity user) {
        this.user = user;
    }

    private MeUserInfoEntity user;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(String commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getSystemSMS() {
        return systemSMS;
    }

    public void setSystemSMS(String systemSMS) {
        this.systemSMS = systemSMS;
    }

    public String getTeamPeopleNum() {
        return teamPeopleNum;
    }

    public void setTeamPeopleNum(String teamPeopleNum) {
        this.teamPeopleNum = teamPeopleNum;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}

/*
 * Holds the agent card shown in a mini app: ten string fields covering ids, real name, num, motto,
 * weixinNum, ercode, phone number, address and head image. None is checked or defaulted, so each
 * reads null until set.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The agent card shown in a mini app.
 */
public class MiniAppsUserInfoEntity {
    /**
     * Record id, kept apart from agentId below.
     */
    private String id;
    private String agentId;
    private String realname;
    private String num;
    private String motto;
    private String weixinNum;
    private String ercode;
    /**
     * Kept as a string, so leading zeros and a plus sign survive where a numeric type would drop
     * them.
     */
    private String phoneNum;
    private String address;
    private String headImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public String getErcode() {
        return ercode;
    }

    public void setErcode(String ercode) {
        this.ercode = ercode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}

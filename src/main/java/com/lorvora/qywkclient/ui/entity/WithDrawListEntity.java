/*
 * Describes one withdrawal record with plain accessors: trade number, real name, amount, time,
 * state, head image and a record id string, each stored as a string.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A withdrawal; state "0", "1" or "2".
 */
public class WithDrawListEntity {
    private String tradeNo;
    private String withdrawRealname;
    /**
     * The amount stays text, so any sum must parse it first; new BigDecimal("12.50") keeps the
     * cents exact where a float may not.
     */
    private String money;
    private String createTime;
    private String state;
    private String userHeadImage;
    /**
     * This is held as one string rather than a List, so any ids it carries reach callers as a
     * single text value.
     */
    private String qywkUserCommRecordIdList;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getWithdrawRealname() {
        return withdrawRealname;
    }

    public void setWithdrawRealname(String withdrawRealname) {
        this.withdrawRealname = withdrawRealname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getQywkUserCommRecordIdList() {
        return qywkUserCommRecordIdList;
    }

    public void setQywkUserCommRecordIdList(String qywkUserCommRecordIdList) {
        this.qywkUserCommRecordIdList = qywkUserCommRecordIdList;
    }
}

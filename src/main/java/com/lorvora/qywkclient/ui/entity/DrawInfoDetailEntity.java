/*
 * Holds six Strings for one commission record, each with a plain getter and setter, all null until
 * set.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A commission record in a withdrawal's detail.
 */
public class DrawInfoDetailEntity {
    /**
     * The order number is text, so leading zeros such as those in "0042" survive, and it must be
     * compared with equals.
     */
    private String orderNo;
    private String userName;
    private String userHeadImage;
    private String description;
    /**
     * money is text, so parse it, for example with new BigDecimal("12.50"), before summing
     * records.
     */
    private String money;
    /**
     * createTime is returned exactly as set, with no parsing.
     */
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}

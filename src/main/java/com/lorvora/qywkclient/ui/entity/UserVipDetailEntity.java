/*
 * Holds one VIP record: its own id, the user and brand ids it links, expirseTime, createTime and
 * loadTimes, all kept as Strings with plain accessors. The times are text with no fixed format, so
 * comparing expirseTime with the current time or with createTime means the caller has to parse
 * them first. loadTimes is also a String and must be converted before any numeric use.
 */
package com.lorvora.qywkclient.ui.entity;

public class UserVipDetailEntity {
    private String id;
    private String qywkUserId;
    private String qywkBrandId;
    private String expirseTime;
    private String createTime;
    private String loadTimes;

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

    public String getExpirseTime() {
        return expirseTime;
    }

    public void setExpirseTime(String expirseTime) {
        this.expirseTime = expirseTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLoadTimes() {
        return loadTimes;
    }

    public void setLoadTimes(String loadTimes) {
        this.loadTimes = loadTimes;
    }
}

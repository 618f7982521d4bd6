/*
 * Extends ResponseEntity, naming it by its full package path even though it is in the same
 * package, and adds a user id, a material id and a total thumb-up count, all as Strings.
 * totalThumbupTimes must be parsed before any arithmetic.
 */
package com.lorvora.qywkclient.ui.entity;

public class addThumbupEntity extends com.lorvora.qywkclient.ui.entity.ResponseEntity {
    private String qywkUserId;

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    public String getQywkMaterialId() {
        return qywkMaterialId;
    }

    public void setQywkMaterialId(String qywkMaterialId) {
        this.qywkMaterialId = qywkMaterialId;
    }

    public String getTotalThumbupTimes() {
        return totalThumbupTimes;
    }

    public void setTotalThumbupTimes(String totalThumbupTimes) {
        this.totalThumbupTimes = totalThumbupTimes;
    }

    /**
     * These fields are declared after the accessors that use them, which Java permits because
     * field references resolve across the whole class body.
     */
    private String qywkMaterialId;
    private String totalThumbupTimes;
}

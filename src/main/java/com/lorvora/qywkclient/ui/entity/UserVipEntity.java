/*
 * Extends ResponseEntity with one nested UserVipDetailEntity and a String status. uservip stays
 * null until it is set, so reading its fields without a check throws NullPointerException.
 */
package com.lorvora.qywkclient.ui.entity;

public class UserVipEntity extends ResponseEntity {

    private UserVipDetailEntity uservip;
    private String status;

    public UserVipDetailEntity getUservip() {
        return uservip;
    }

    public void setUservip(UserVipDetailEntity uservip) {
        this.uservip = uservip;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Details reply that adds three int flags, isCollect, isAttention and isBuy, to the ResponseEntity
 * fields. As primitives they read 0 when never set, so an unset flag cannot be told apart from an
 * explicit 0.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * 问答详情   图文
 * */
public class CollegeOneDetailsEntity extends ResponseEntity {
    /**
     * isCollect
     */
    private int isCollect;
    /**
     * isAttention
     */
    private int isAttention;
    /**
     * isBuy
     */
    private int isBuy;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }
}

/*
 * Extends ResponseEntity and is Serializable, holding a list of RecordListEntity orders beside
 * several money Strings and an id list. Accessors only store and return values; nothing here
 * computes or checks totals, so actualMoney, serviceChargeMoney, countmoney and serviceCharge are
 * not kept consistent with each other or with orderList.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

public class RecordEntity extends ResponseEntity implements Serializable{
    /**
     * A single String rather than a List, so any splitting of several ids out of it is left to
     * whoever reads it.
     */
    private String idlist;
    private String actualMoney;

    public List<RecordListEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<RecordListEntity> orderList) {
        this.orderList = orderList;
    }

    private String serviceChargeMoney;
    private String countmoney;

    public String getServiceChargeMoney() {
        return serviceChargeMoney;
    }

    public void setServiceChargeMoney(String serviceChargeMoney) {
        this.serviceChargeMoney = serviceChargeMoney;
    }

    public String getCountmoney() {
        return countmoney;
    }

    public void setCountmoney(String countmoney) {
        this.countmoney = countmoney;
    }

    public String getIdlist() {
        return idlist;
    }

    public void setIdlist(String idlist) {
        this.idlist = idlist;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * Declared after the accessors that use it, which Java permits for fields in a class body.
     */
    private List<RecordListEntity> orderList;

    private String serviceCharge;
    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

}

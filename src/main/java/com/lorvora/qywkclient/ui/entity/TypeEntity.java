/*
 * Holds four int fields with plain accessors: id, numberLimit, price and vipGroup. They are
 * primitives, so an unset field reads as 0 rather than null, and a caller cannot tell a missing
 * value from an explicit zero. No unit for price is defined here.
 */
package com.lorvora.qywkclient.ui.entity;

public class TypeEntity {
    private int id;
    private int numberLimit;
    private int price;
    private int vipGroup;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVipGroup() {
        return vipGroup;
    }

    public void setVipGroup(int vipGroup) {
        this.vipGroup = vipGroup;
    }
}

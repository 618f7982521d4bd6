package com.lorvora.qywkclient.ui.entity;

/**
 * A recharge amount offered by college/rechargePrice.
 */
public class CollegeRechargePriceEntity {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

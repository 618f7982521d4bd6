/*
 * Adds a platform commission and vipMonthFee, vipQuanterFee and vipYearFee to ResponseEntity, all
 * as Strings. Because the amounts are text, callers must parse them before doing any arithmetic,
 * and no number format or currency is fixed here.
 */
package com.lorvora.qywkclient.ui.entity;

public class VipInfoEntity extends ResponseEntity {
    private String platformCommission;
    private String vipMonthFee;
    private String vipQuanterFee;

    public String getPlatformCommission() {
        return platformCommission;
    }

    public void setPlatformCommission(String platformCommission) {
        this.platformCommission = platformCommission;
    }

    public String getVipMonthFee() {
        return vipMonthFee;
    }

    public void setVipMonthFee(String vipMonthFee) {
        this.vipMonthFee = vipMonthFee;
    }

    public String getVipQuanterFee() {
        return vipQuanterFee;
    }

    public void setVipQuanterFee(String vipQuanterFee) {
        this.vipQuanterFee = vipQuanterFee;
    }

    public String getVipYearFee() {
        return vipYearFee;
    }

    public void setVipYearFee(String vipYearFee) {
        this.vipYearFee = vipYearFee;
    }

    /**
     * vipYearFee is declared after its accessors, and Java resolves fields anywhere in the class
     * body, so this placement makes no difference.
     */
    private String vipYearFee;

}

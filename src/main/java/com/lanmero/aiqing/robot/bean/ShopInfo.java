/*
 * Carries one shop's company name, shop name, address, phone and image address as plain
 * properties. Every field starts null and each setter stores its value as given. A row built from
 * a partly filled instance therefore gets null for the fields that were never set.
 */
package com.lanmero.aiqing.robot.bean;

/**
 * A local shop as its list row shows it.
 */
public class ShopInfo {
    private String corpName;
    private String shopName;
    private String shopAddr;
    private String shopTel;
    private String shopImgURL;

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopImgURL() {
        return shopImgURL;
    }

    public void setShopImgURL(String shopImgURL) {
        this.shopImgURL = shopImgURL;
    }
}

/*
 * Holds one log row. Every field is a String with a matching getter and setter, with no checks or
 * conversions, so values such as payAmount stay text.
 */
package com.lanmero.aiqing.robot.bean;

/**
 * A prize record as its list row shows it.
 */
public class ActivityLog {
    private String productName;
    /**
     * addTime is plain text; no date parsing happens here.
     */
    private String addTime;
    private String payProductShort;
    /**
     * Kept as text; any formatting or arithmetic is left to the code that reads it.
     */
    private String payAmount;
    private String logStatus;
    private String productImg;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPayProductShort() {
        return payProductShort;
    }

    public void setPayProductShort(String payProductShort) {
        this.payProductShort = payProductShort;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getLogStatus() {
        return logStatus;
    }

    public void setLogStatus(String logStatus) {
        this.logStatus = logStatus;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
}

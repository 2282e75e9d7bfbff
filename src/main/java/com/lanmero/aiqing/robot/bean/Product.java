/*
 * Pairs a product code with its name. Both are plain strings with a getter and setter each, and
 * nothing validates them.
 */
package com.lanmero.aiqing.robot.bean;

/**
 * A product that a merchant offers on a platform.
 */
public class Product {
    private String productCode;
    private String productName;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}

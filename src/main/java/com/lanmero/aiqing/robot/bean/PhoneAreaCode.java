/*
 * Holds a name and a telephone area code as two mutable string fields, read and written only
 * through plain getters and setters.
 */
package com.lanmero.aiqing.robot.bean;

public class PhoneAreaCode {
    private String cnName;
    private String telAreaCode;

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getTelAreaCode() {
        return telAreaCode;
    }

    public void setTelAreaCode(String telAreaCode) {
        this.telAreaCode = telAreaCode;
    }
}

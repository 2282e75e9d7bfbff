package com.lanmero.aiqing.robot.mvp.bean;

/**
 * Public fields filled from the update description; versionCode is compared as an int.
 */
public class UpdateInfo {
    public int versionCode;
    public String updateInfo;
    public String updateUrl;
    public String hupuSign;
}

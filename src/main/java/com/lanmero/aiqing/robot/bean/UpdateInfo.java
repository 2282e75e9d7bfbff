/*
 * Public update fields, where getUpdateContent and getDownloadAddr simply return updateInfo and
 * updateUrl under other names.
 */
package com.lanmero.aiqing.robot.bean;

public class UpdateInfo {
    public int versionCode;
    public String updateInfo;
    public String updateUrl;
    public String hupuSign;

    public String getUpdateContent() {
        return updateInfo;
    }

    public String getDownloadAddr() {
        return updateUrl;
    }
}

package com.lanmero.aiqing.robot.bean;

/**
 * A home menu entry with its name and icon path.
 */
public class MenuInfo {
    private String menuName;
    private String menuIcon;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }
}

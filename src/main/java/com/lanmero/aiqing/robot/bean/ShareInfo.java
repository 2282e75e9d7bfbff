/*
 * Holds the title, text and link used to share one product, as plain get/set properties with no
 * checks. Each field stays null until its setter runs.
 */
package com.lanmero.aiqing.robot.bean;

/**
 * Share details for a product.
 */
public class ShareInfo {
    private String shareTitle;
    private String shareText;
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

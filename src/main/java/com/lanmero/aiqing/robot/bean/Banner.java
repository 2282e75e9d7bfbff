package com.lanmero.aiqing.robot.bean;

/**
 * A home banner; the image path may be relative to the server.
 */
public class Banner {
    private String bannerImg;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }
}

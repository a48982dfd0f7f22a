/*
 * A mutable holder for two strings, a banner picture URL and a banner jump URL, each with a getter
 * and setter. Both start null.
 */
package com.torrivia.alliance.bean;

public class ImageBean {

    private String bannerPictureUrl;

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }

    public void setBannerPictureUrl(String bannerPictureUrl) {
        this.bannerPictureUrl = bannerPictureUrl;
    }

    private String bannerJumpUrl;

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }
}

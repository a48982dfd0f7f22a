/*
 * Holds a banner's picture address and jump address as strings. ImagePagerAdapter loads the first
 * into each page and opens the second on a tap when it is not empty.
 */
package com.torrivia.alliance.activity.main;

public class ImageBean {
    private String bannerPictureUrl;
    private String bannerJumpUrl;

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }

    public void setBannerPictureUrl(String bannerPictureUrl) {
        this.bannerPictureUrl = bannerPictureUrl;
    }

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }
}

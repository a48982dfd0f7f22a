/*
 * Plain data holder for one SSS hall: its id, display name and image URL. It is filled from JSON
 * in the list fragment and read by SSSAdapter and by the item click.
 */
package com.torrivia.alliance.activity.square;

public class SSSBean {

    private String sssId;
    private String sssName;
    private String imageUrl;

    public String getSssId() {
        return sssId;
    }

    public void setSssId(String sssId) {
        this.sssId = sssId;
    }

    public String getSssName() {
        return sssName;
    }

    public void setSssName(String sssName) {
        this.sssName = sssName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

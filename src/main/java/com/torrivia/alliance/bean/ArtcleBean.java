/*
 * Holds one artcleId string, read and written through its getter and setter.
 */
package com.torrivia.alliance.bean;

public class ArtcleBean {
    private String artcleId;

    public String getArtcleId() {
        return artcleId;
    }

    public void setArtcleId(String artcleId) {
        this.artcleId = artcleId;
    }
}

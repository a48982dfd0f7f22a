/*
 * Holds six String values for one list entry behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class DreamListBean {
    /**
     * id starts null like every other field, and nothing here requires it to be set, so code that
     * keys lists on it must handle null.
     */
    private String id;

    private String address;
    /**
     * images is one String rather than a list, so any splitting into several entries happens
     * outside this class.
     */
    private String images;
    private String kind;
    private String name;
    private String sysUnivName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSysUnivName() {
        return sysUnivName;
    }

    public void setSysUnivName(String sysUnivName) {
        this.sysUnivName = sysUnivName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

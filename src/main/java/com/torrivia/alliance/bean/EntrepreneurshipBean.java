/*
 * Data holder for a workshop listing with university, type name and address. It shares the
 * workshopMainId, workshopMainName and workshopMainImages fields with CreateBean. Every field is a
 * String with a plain getter and setter and stays null until it is set.
 */
package com.torrivia.alliance.bean;

public class EntrepreneurshipBean {
    private String workshopMainId;
    private String workshopMainName;
    private String workshopMainImages;
    private String univName;
    private String typeName;
    private String address;

    public String getWorkshopMainId() {
        return workshopMainId;
    }

    public void setWorkshopMainId(String workshopMainId) {
        this.workshopMainId = workshopMainId;
    }

    public String getWorkshopMainName() {
        return workshopMainName;
    }

    public void setWorkshopMainName(String workshopMainName) {
        this.workshopMainName = workshopMainName;
    }

    public String getWorkshopMainImages() {
        return workshopMainImages;
    }

    public void setWorkshopMainImages(String workshopMainImages) {
        this.workshopMainImages = workshopMainImages;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

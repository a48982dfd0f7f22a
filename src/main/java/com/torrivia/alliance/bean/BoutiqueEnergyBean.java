/*
 * Data holder for one camp listing: identity and name, picture path, begin and end times,
 * university, enrollment numbers and status. Every field, the counts included, is a String with a
 * plain getter and setter, and any value never set stays null. Nothing here checks or converts the
 * values, so callers have to parse the numbers and times themselves.
 */
package com.torrivia.alliance.bean;

public class BoutiqueEnergyBean {
    private String campListId;
    private String campName;
    /**
     * Stored as given; nothing here checks or builds the path.
     */
    private String picturePath;
    private String campBeginTime;
    private String campEndTime;
    /**
     * campList is a single String, not a collection.
     */
    private String campList;
    private String univId;
    private String univName;
    /**
     * Like enrolNum this is a String, so comparing the limit with the current count means parsing
     * both to numbers, and either may be null.
     */
    private String maxEnrolNum;
    private String enrolNum;
    /**
     * status is free text here; the class puts no limit on its values.
     */
    private String status;

    public String getCampListId() {
        return campListId;
    }

    public void setCampListId(String campListId) {
        this.campListId = campListId;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getCampBeginTime() {
        return campBeginTime;
    }

    public void setCampBeginTime(String campBeginTime) {
        this.campBeginTime = campBeginTime;
    }

    public String getCampEndTime() {
        return campEndTime;
    }

    public void setCampEndTime(String campEndTime) {
        this.campEndTime = campEndTime;
    }

    public String getCampList() {
        return campList;
    }

    public void setCampList(String campList) {
        this.campList = campList;
    }

    public String getUnivId() {
        return univId;
    }

    public void setUnivId(String univId) {
        this.univId = univId;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getMaxEnrolNum() {
        return maxEnrolNum;
    }

    public void setMaxEnrolNum(String maxEnrolNum) {
        this.maxEnrolNum = maxEnrolNum;
    }

    public String getEnrolNum() {
        return enrolNum;
    }

    public void setEnrolNum(String enrolNum) {
        this.enrolNum = enrolNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

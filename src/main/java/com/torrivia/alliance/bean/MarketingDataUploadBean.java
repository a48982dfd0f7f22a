/*
 * Holds four String values and one int per row behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class MarketingDataUploadBean {
    private String bizListId;
    private String credit;
    private String name;
    private String picturePath;
    /**
     * Unlike salesNum in the other sales classes, this one is an int. It starts at 0 rather than
     * null, and setSalesNum accepts any int, negatives included, with no range check.
     */
    private int salesNum;

    public String getBizListId() {
        return bizListId;
    }

    public void setBizListId(String bizListId) {
        this.bizListId = bizListId;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }
}

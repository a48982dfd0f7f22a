/*
 * Holds six String values for one row behind plain getters and setters. Its fields match
 * MarkUploadFinishChildBean plus applyNum, but the two classes share no type.
 */
package com.torrivia.alliance.bean;

public class MarketingDataCheckBean {
    /**
     * applyNum is text like the rest; no conversion, default or range check happens here.
     */
    private String applyNum;
    private String name;
    private String picturePath;
    private String price;
    private String salesNum;
    private String units;

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}

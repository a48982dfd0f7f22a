/*
 * Data holder for one camp's growth results: camp id, name, picture path, begin and end times,
 * sales amount, sales rank and member count. Every field, the numbers included, is a String with a
 * plain getter and setter, so callers must parse amounts, ranks and counts before doing arithmetic
 * or sorting. Any value never set stays null.
 */
package com.torrivia.alliance.bean;

public class EnergyGrowUpBean {

    private String campListId;
    private String campName;
    private String picturePath;
    private String campBeginTime;
    private String campEndTime;
    /**
     * A String, so summing or formatting the amount needs parsing first.
     */
    private String salesAmount;
    /**
     * A String, so a rank compared as text puts "10" before "9".
     */
    private String salesRank;
    private String memberCount;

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

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getSalesRank() {
        return salesRank;
    }

    public void setSalesRank(String salesRank) {
        this.salesRank = salesRank;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}

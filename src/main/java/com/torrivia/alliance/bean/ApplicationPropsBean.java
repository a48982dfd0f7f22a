/*
 * Holds one props entry: ids, a name, a picture path, a credit value and a count. Unlike the other
 * beans here it is not Serializable, so it can't go into an Intent as a Serializable extra.
 */
package com.torrivia.alliance.bean;

public class ApplicationPropsBean {
    private String bizMainId;
    /**
     * credit is a String while num is an int, so any sum or comparison of credit needs parsing by
     * the caller; num reads 0 until set.
     */
    private String credit;
    private String name;
    private int num;
    private String picturePath;
    private String propsId;

    public String getBizMainId() {
        return bizMainId;
    }

    public void setBizMainId(String bizMainId) {
        this.bizMainId = bizMainId;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }
}

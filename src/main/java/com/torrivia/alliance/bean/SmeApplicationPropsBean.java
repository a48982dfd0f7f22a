/*
 * Carries one applicable prop: apply count, credit, name, picture path and id.
 */
package com.torrivia.alliance.bean;

public class SmeApplicationPropsBean {
    /**
     * An int, so an unset count reads as 0 rather than null, unlike the String applyNum in
     * PropsListBean.
     */
    private int applyNum;
    private String credit;
    private String name;
    private String picturePath;
    private String propsId;

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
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

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }
}

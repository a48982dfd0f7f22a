/*
 * Holds six String values for one row behind plain getters and setters, with no arithmetic or
 * formatting.
 */
package com.torrivia.alliance.bean;

public class DataCheckBean {
    private String memberId;

    private String headPortrait;
    private String name;
    /**
     * propsTypeNum, salesAmount and salesNum are text. A total over several beans needs each value
     * parsed first, and a null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String propsTypeNum;
    private String salesAmount;
    private String salesNum;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropsTypeNum() {
        return propsTypeNum;
    }

    public void setPropsTypeNum(String propsTypeNum) {
        this.propsTypeNum = propsTypeNum;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}

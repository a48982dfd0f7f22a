/*
 * Carries one member's prop statistics: member id, applied amount and count, head portrait, name
 * and count of prop types. All six fields are text with plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class StatisticsPropBean {
    /**
     * The member id identifies the row; the counts and amounts below are kept as text and need
     * parsing before any arithmetic.
     */
    private String memberId;

    private String applyAmount;
    private String applyNum;
    private String headPortrait;
    private String name;
    /**
     * A count held as text, so "12" compared with "9" as strings comes first.
     */
    private String propsTypeNum;

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}

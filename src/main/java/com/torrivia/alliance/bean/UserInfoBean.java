/*
 * Carries one user's profile and session values: tokens, personal details, organisation, counters
 * and flags. Every field has a plain getter and setter and no other logic, so whatever is set is
 * returned unchanged. All fields but status are Strings and read as null until set; status is an
 * int and reads as 0.
 */
package com.torrivia.alliance.bean;

public class UserInfoBean {
    /**
     * Held as plain text and returned unchanged by its getter.
     */
    private String accessToken;
    private String birthday;
    private String checkCode;
    /**
     * Each of these combined fields is a single String that stores whatever text it is given;
     * nothing here records which of its two meanings applies.
     */
    private String creditOrFocus;
    private String deptName;
    private String energyOrFans;
    private String growthOrTrend;
    private String headPortrait;
    /**
     * Text, not a boolean, so any on/off test is a string comparison and an unset value is null.
     */
    private String isShowButton;
    private String name;
    private String nickName;
    private String phone;
    private String remarks;
    private String rongToken;
    private String sex;
    /**
     * The only int field: an unset status reads as 0, not null, so 0 cannot tell "not set" apart
     * from a real 0.
     */
    private int status;
    /**
     * The id and name below are independent fields; setting one does not update the other.
     */
    private String univOrCompanyId;
    private String univOrCompanyName;
    private String userId;
    /**
     * Text; any branching on the user kind is done by whoever reads it.
     */
    private String userType;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCreditOrFocus() {
        return creditOrFocus;
    }

    public void setCreditOrFocus(String creditOrFocus) {
        this.creditOrFocus = creditOrFocus;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEnergyOrFans() {
        return energyOrFans;
    }

    public void setEnergyOrFans(String energyOrFans) {
        this.energyOrFans = energyOrFans;
    }

    public String getGrowthOrTrend() {
        return growthOrTrend;
    }

    public void setGrowthOrTrend(String growthOrTrend) {
        this.growthOrTrend = growthOrTrend;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnivOrCompanyId() {
        return univOrCompanyId;
    }

    public void setUnivOrCompanyId(String univOrCompanyId) {
        this.univOrCompanyId = univOrCompanyId;
    }

    public String getUnivOrCompanyName() {
        return univOrCompanyName;
    }

    public void setUnivOrCompanyName(String univOrCompanyName) {
        this.univOrCompanyName = univOrCompanyName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}

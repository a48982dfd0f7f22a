/*
 * Carries one person's listing: department, head portrait, sex, user id, university and user name.
 * All six fields are text with plain getters and setters, and any of them reads as null until set.
 */
package com.torrivia.alliance.bean;

public class YoungLeaderBean {
    private String departmentName;
    private String headPortrait;
    /**
     * Stored as text exactly as given; no values are enforced here.
     */
    private String sex;
    /**
     * This id is the only field that identifies the person; the other fields are display text and
     * may repeat between people.
     */
    private String sysFrontUserId;
    private String univName;
    private String userName;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSysFrontUserId() {
        return sysFrontUserId;
    }

    public void setSysFrontUserId(String sysFrontUserId) {
        this.sysFrontUserId = sysFrontUserId;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

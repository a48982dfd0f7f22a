/*
 * Holds six String values for one person behind plain getters and setters, with no checks or
 * derived values.
 */
package com.torrivia.alliance.bean;

public class MemberBean {
    private String departmentName;
    private String headPortrait;
    /**
     * nickName may be null or empty, and nothing here supplies a fallback.
     */
    private String nickName;
    private String sex;
    /**
     * sysFrontUserId is the only identifier field. The class defines no equals or hashCode, so two
     * beans with the same id count as different objects in sets and maps.
     */
    private String sysFrontUserId;
    private String univName;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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
}

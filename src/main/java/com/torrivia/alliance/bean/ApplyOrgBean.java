/*
 * Holds eight String values for one record, each private and reached only through a plain getter
 * and setter with no other logic. Every field starts as null, and a setter stores whatever it is
 * given, null or empty included, with no check or trimming. The class does not override equals or
 * hashCode, so two instances with the same memberId are still different keys in a set or map.
 */
package com.torrivia.alliance.bean;

public class ApplyOrgBean {
    private String applyTime;
    private String departmentName;
    private String headPortrait;
    /**
     * memberId is text like every other field here, so comparing two ids needs equals rather than
     * ==.
     */
    private String memberId;
    private String nickName;
    private String sex;
    private String status;
    private String univName;

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }
}

/*
 * Stores one member's profile as strings: member id, head portrait, real name, sex, school id and
 * name, major id and name, and a nickname. The setters come first and the getters after, one pair
 * per field.
 */
package com.torrivia.alliance.bean;

public class RegistrationMemberBean {
        // --- 成员id
    private String memberId;
        // --- 头像
    private String headPortrait;
        // --- 成员名称（真实名字）
    private String name;
        // --- 性别
    private String sex;
        // --- 学校id
    private String univId;
        // --- 学校名称
    private String univName;
        // --- 专业id
    private String deptId;
        // --- 专业名称
    private String deptName;   
    /**
     * Kept apart from the real name in name, so the two can hold different values. Unlike the
     * fields above it, it has no label.
     */
    private String nickName;

    
    /**
     * Each setter stores its value as given, with no trimming or validation.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Sex is free text, and no set of allowed values is enforced here.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
    public void setUnivId(String univId) {
        this.univId = univId;
    }
    public void setUnivName(String univName) {
        this.univName = univName;
    }
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    
    public String getMemberId() {
        return memberId;
    }
    public String getHeadPortrait() {
        return headPortrait;
    }
    public String getName() {
        return name;
    }
    public String getSex() {
        return sex;
    }
    public String getUnivId() {
        return univId;
    }
    public String getUnivName() {
        return univName;
    }
    public String getDeptId() {
        return deptId;
    }
    public String getDeptName() {
        return deptName;
    }
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

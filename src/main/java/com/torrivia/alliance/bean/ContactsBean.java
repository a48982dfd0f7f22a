/*
 * Holds eleven String values for one entry, each behind a plain getter and setter with no checks.
 * Fields begin as null, and setters store what they receive unchanged. No equals or hashCode is
 * defined, so lists of these beans compare by object identity, and two beans with the same id are
 * neither merged nor found as duplicates.
 */
package com.torrivia.alliance.bean;

public class ContactsBean {
    private String creatorId;
    private String deptName;
    private String id;
    /**
     * isAtt is a String, not a boolean, so a caller testing it must compare its text; null means
     * it was never set.
     */
    private String isAtt;
    private String name;
    /**
     * name and nickname are separate fields; nothing here falls back from one to the other when
     * one is empty.
     */
    private String nickname;
    private String portraitUrl;
    private String position;
    private String role;
    private String sex;
    private String univName;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAtt() {
        return isAtt;
    }

    public void setIsAtt(String isAtt) {
        this.isAtt = isAtt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }
}

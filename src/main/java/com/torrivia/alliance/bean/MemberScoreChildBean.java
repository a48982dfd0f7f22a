/*
 * Holds seven String values and one boolean for one person behind plain getters and setters. It
 * implements Serializable with no serialVersionUID, so the JVM derives one from the class shape,
 * and field changes break older serialized copies. Its container MemberScoreBean is not
 * Serializable, so only single children, not whole groups, can be written this way.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class MemberScoreChildBean implements Serializable {
    /**
     * Starts false and changes only through setEvaluationed; nothing in this class sets it.
     */
    private boolean evaluationed;

    private String headPortrait;
    private String name;
    private String sex;
    private String sysFrontUserId;
    private String univDepartment;
    private String univId;
    private String univName;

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

    public String getUnivDepartment() {
        return univDepartment;
    }

    public void setUnivDepartment(String univDepartment) {
        this.univDepartment = univDepartment;
    }

    public String getUnivId() {
        return univId;
    }

    public void setUnivId(String univId) {
        this.univId = univId;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public boolean isEvaluationed() {
        return evaluationed;
    }

    public void setEvaluationed(boolean evaluationed) {
        this.evaluationed = evaluationed;
    }
}

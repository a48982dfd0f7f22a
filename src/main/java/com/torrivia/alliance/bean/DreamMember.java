/*
 * Holds fourteen String values for one person record, each behind a plain getter and setter with
 * no checks or derived values. The class implements Serializable without a serialVersionUID, so
 * the JVM derives one from the class shape. Any field change then makes older serialized copies
 * fail to load with InvalidClassException. Every field is a String, which is itself serializable,
 * so no field can make writing an instance fail.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class DreamMember implements Serializable {
    /**
     * creationDate is stored as text in whatever format it was set with; no parsing or validation
     * happens here.
     */
    private String creationDate;
    private String departmentName;
    private String headPortrait;
    private String introduce;
    private String jobs;
    private String playerId;
    private String sex;
    private String show;
    /**
     * sort, status and show are text rather than numbers or booleans. Ordering members by sort
     * compares strings, where "10" comes before "9", unless the caller parses the values first.
     */
    private String sort;
    private String status;
    private String sysFrontUserId;
    private String univId;
    private String univName;
    private String userName;

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getJobs() {
        return jobs;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysFrontUserId() {
        return sysFrontUserId;
    }

    public void setSysFrontUserId(String sysFrontUserId) {
        this.sysFrontUserId = sysFrontUserId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Holds one choosable item. The single-choice adapters show one of its fields per row:
 * ObjectiveAdapter shows keyValue, and ServiceChooseProjetAdapter shows activityName. Its other
 * fields carry project, person, college, class, department, major, type, area and id details for
 * whatever reads the chosen item. Every field is a String with a plain getter and setter, and
 * nothing is checked or derived.
 */
package com.torrivia.alliance.activity.practice;

public class ChooseObjective {
    private String activityId;
    /**
     * The row text in ServiceChooseProjetAdapter; if it is null, the TextView shows an empty row.
     */
    private String activityName;
    private String proName;
    private String name;
    private String collegeName;
    private String userClass;
    private String department;
    private String major;
    private String proType;
    private String proArea;
    private String type;
    private String asId;
    /**
     * The row text in ObjectiveAdapter, for example "Volunteering" for a category item; null gives
     * an empty row.
     */
    private String keyValue;
    /**
     * Sits beside keyValue, so code that reads a chosen row can take this id with the text that
     * was shown.
     */
    private String keyId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProArea() {
        return proArea;
    }

    public void setProArea(String proArea) {
        this.proArea = proArea;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAsId() {
        return asId;
    }

    public void setAsId(String asId) {
        this.asId = asId;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}

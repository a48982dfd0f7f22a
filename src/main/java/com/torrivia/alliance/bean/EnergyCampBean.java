/*
 * Data holder for one camp activity: id, name, type name, begin and end times, university,
 * address, logo, and the activityBeginYN and activityEndYN strings. Every field is a String with a
 * plain getter and setter. Times and flags are stored as given and never parsed here.
 */
package com.torrivia.alliance.bean;

public class EnergyCampBean {
    private String activityId;
    private String activityName;
    private String activityTypeName;
    private String campBeginTime;
    private String campEndTime;
    private String univName;
    /**
     * The field keeps this spelling, and its accessors are getAdress and setAdress, so renaming
     * the field means renaming both of them.
     */
    private String adress;
    private String logo;
    /**
     * Stored as a plain String; this class does not restrict or interpret its values, and the same
     * holds for activityEndYN.
     */
    private String activityBeginYN;
    private String activityEndYN;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public void setCampBeginTime(String campBeginTime) {
        this.campBeginTime = campBeginTime;
    }

    public void setCampEndTime(String campEndTime) {
        this.campEndTime = campEndTime;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getCampBeginTime() {
        return campBeginTime;
    }

    public String getCampEndTime() {
        return campEndTime;
    }

    public String getUnivName() {
        return univName;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getActivityBeginYN() {
        return activityBeginYN;
    }

    public void setActivityBeginYN(String activityBeginYN) {
        this.activityBeginYN = activityBeginYN;
    }

    public String getActivityEndYN() {
        return activityEndYN;
    }

    public void setActivityEndYN(String activityEndYN) {
        this.activityEndYN = activityEndYN;
    }
}

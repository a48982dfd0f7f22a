/*
 * Holds one report row: its activity id, asId, activity name, sponsor name and status, all as
 * Strings with plain getters and setters.
 */
package com.torrivia.alliance.activity.practice;

public class ReportBean {
    private String activityId;
    private String asId;

    private String activityName;
    private String sponsorName;
    /**
     * Raw status text; any mapping to a label happens outside this class.
     */
    private String status;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAsId() {
        return asId;
    }

    public void setAsId(String asId) {
        this.asId = asId;
    }
}

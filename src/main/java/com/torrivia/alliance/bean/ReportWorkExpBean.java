/*
 * Carries one work-experience entry: the activity's begin and end times, its name and its type
 * name. All four are text with plain getters and setters, and nothing here checks that the end
 * comes after the begin.
 */
package com.torrivia.alliance.bean;

public class ReportWorkExpBean {
    /**
     * Times are held as text and never parsed here, so comparing two of them compares characters,
     * not moments.
     */
    private String activityBeginTime;
    private String activityEndTime;
    private String activityName;
    private String activityTypeName;

    public String getActivityBeginTime() {
        return activityBeginTime;
    }

    public void setActivityBeginTime(String activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }
}

/*
 * Holds one favourited activity: its id, name, type, poster link, a sort value and a selection
 * flag, with plain getters and setters. The class has no logic of its own.
 */
package com.torrivia.alliance.activity.myapply;

public class Favorite {
    private String activityId;

    private String activityName;
    private String activityType;
    private String posterUrl;
    /**
     * The only non-string field; as a primitive boolean it starts false, so a new Favorite is
     * unselected until setSelect(true).
     */
    private boolean select;
    /**
     * Stored as text, so comparing it as a string puts "10" before "9".
     */
    private String sort;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}

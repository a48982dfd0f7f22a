/*
 * Pairs an activity type id with its name, and implements Serializable so it can be passed as a
 * whole, for example in an Intent extra.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class TitleBean implements Serializable {
    private String activityTypeId;
    private String activityTypeName;

    public String getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }
}

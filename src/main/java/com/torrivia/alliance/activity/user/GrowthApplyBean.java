/*
 * Wraps a list of growth applications, each an Apply holding the activity name and creation date
 * as strings; MyGrowthAdapter shows these two values in each row.
 */
package com.torrivia.alliance.activity.user;

import java.util.List;

public class GrowthApplyBean {
    private List<Apply> data;

    public List<Apply> getData() {
        return data;
    }

    public void setData(List<Apply> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so an Apply can exist and be passed apart from its wrapper.
     */
    public static class Apply implements java.io.Serializable {
        private String activityName;
        private String createDate;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}

/*
 * Holds the reply to the growth raise request: a list of appraisal entries, each with user id,
 * item, name and score. MyGrowthActivity fills it with Gson and hands the list to a grid adapter.
 */
package com.torrivia.alliance.activity.user;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.List;

public class GrowthRaiseBean extends TempBaseBean {

    /**
     * May be null when the reply has no data field; the activity hides its empty label only when
     * this list is non-null and has entries.
     */
    private List<Raise> data;

    public List<Raise> getData() {
        return data;
    }

    public void setData(List<Raise> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing GrowthRaiseBean; the
     * score is kept as a String.
     */
    public class Raise {
        private String userId;
        private String appraiseItem;
        private String appraiseName;
        private String appraiseScore;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAppraiseItem() {
            return appraiseItem;
        }

        public void setAppraiseItem(String appraiseItem) {
            this.appraiseItem = appraiseItem;
        }

        public String getAppraiseName() {
            return appraiseName;
        }

        public void setAppraiseName(String appraiseName) {
            this.appraiseName = appraiseName;
        }

        public String getAppraiseScore() {
            return appraiseScore;
        }

        public void setAppraiseScore(String appraiseScore) {
            this.appraiseScore = appraiseScore;
        }
    }
}

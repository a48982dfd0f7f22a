/*
 * Reply shape for a list of activities: a code, a message and a list of Activities. Each
 * Activities entry holds one activity's id, name, poster address, site, position, sort key, two
 * counts, a validity flag and its validity start and end. The outer class keeps the list reference
 * its setter receives, and getData returns null if no list was set. Activities is Serializable,
 * which lets a single entry go into an Intent or Bundle; the outer class is not Serializable.
 */
package com.torrivia.alliance.activity.business;

import java.util.List;

public class BusinessActivitiesBean {
    private String code;
    /**
     * Null until set; check it before iterating.
     */
    private List<Activities> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Activities> getData() {
        return data;
    }

    public void setData(List<Activities> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so entries can exist without an outer bean.
     */
    public static class Activities implements java.io.Serializable {
        private String activityId;
        private String activityName;
        /**
         * collectNum and countApply are strings, so parse them before comparing or adding: as
         * text, "10" sorts before "9".
         */
        private String collectNum;
        private String countApply;
        private String position;
        private String posterUrl;
        private String site;
        /**
         * Also text, so sorting on it directly puts "10" before "2".
         */
        private String sort;
        private String validFlag;
        /**
         * validityBegin and validityEnd are unchecked strings, and nothing here requires the start
         * to come before the end.
         */
        private String validityBegin;
        private String validityEnd;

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

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getCountApply() {
            return countApply;
        }

        public void setCountApply(String countApply) {
            this.countApply = countApply;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getValidFlag() {
            return validFlag;
        }

        public void setValidFlag(String validFlag) {
            this.validFlag = validFlag;
        }

        public String getValidityBegin() {
            return validityBegin;
        }

        public void setValidityBegin(String validityBegin) {
            this.validityBegin = validityBegin;
        }

        public String getValidityEnd() {
            return validityEnd;
        }

        public void setValidityEnd(String validityEnd) {
            this.validityEnd = validityEnd;
        }
    }
}

/*
 * Holds a list of Mission records and a message string, with plain getters and setters and no
 * checks. Mission nests inside it and holds six string fields for one record. Nothing is parsed or
 * validated here, so callers read each value as the raw text it was set to.
 */
package com.torrivia.alliance.activity.missions;

import java.util.List;

public class MissionsBean {
    /**
     * Null until setData runs; the setter keeps the list reference it is given, so later changes
     * to that list show through getData.
     */
    private List<Mission> data;
    private String message;

    public List<Mission> getData() {
        return data;
    }

    public void setData(List<Mission> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Serializable, so a Mission can go through Java serialization, for example in an Android
     * Bundle; all its fields are Strings, which serialize without further work.
     */
    public static class Mission implements java.io.Serializable {
        private String createTime;
        /**
         * Kept as text, not a boolean; any test of whether the mission is done must compare
         * strings.
         */
        private String done;
        private String id;
        private String jobId;
        private String name;
        private String title;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDone() {
            return done;
        }

        public void setDone(String done) {
            this.done = done;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Serializable record of one education entry: id, college, degree, major and a start time, each a
 * String behind plain accessors.
 */
package com.torrivia.alliance.activity.resume;

import java.io.Serializable;

public class ResumeEduBean implements Serializable {
    /**
     * Tells entries apart; nothing here checks that it is set or unique.
     */
    private String id;

    private String college;
    private String degree;
    private String major;
    /**
     * Only a start time is held; there is no end time field, unlike ResumeWorkBean.
     */
    private String startTime;

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

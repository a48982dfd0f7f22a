/*
 * Serializable record of one work entry in a resume: company, description, start and end times,
 * position and an id. ResumeBean holds these in its resumeWorkDtoList.
 */
package com.torrivia.alliance.activity.resume;

import java.io.Serializable;

public class ResumeWorkBean implements Serializable {
    private String company;
    private String description;
    /**
     * endTime and startTime are free text; nothing compares them, so an end before the start is
     * kept as given.
     */
    private String endTime;
    /**
     * Set only through setId; this class never assigns it itself.
     */
    private String id;
    private String position;
    private String startTime;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}

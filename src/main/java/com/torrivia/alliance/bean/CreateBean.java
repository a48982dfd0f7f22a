/*
 * Data holder for a workshop entry: id, name, images string, jobs and introduction, all Strings
 * with plain getters and setters. Any value never set stays null.
 */
package com.torrivia.alliance.bean;

public class CreateBean {
    private String workshopMainId;
    private String workshopMainName;
    /**
     * A single String, so any splitting into several images is left to the caller.
     */
    private String workshopMainImages;
    /**
     * jobs is one String, not a list.
     */
    private String jobs;
    private String introduction;

    public String getWorkshopMainId() {
        return workshopMainId;
    }

    public void setWorkshopMainId(String workshopMainId) {
        this.workshopMainId = workshopMainId;
    }

    public String getWorkshopMainImages() {
        return workshopMainImages;
    }

    public void setWorkshopMainImages(String workshopMainImages) {
        this.workshopMainImages = workshopMainImages;
    }

    public String getWorkshopMainName() {
        return workshopMainName;
    }

    public void setWorkshopMainName(String workshopMainName) {
        this.workshopMainName = workshopMainName;
    }

    public String getJobs() {
        return jobs;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}

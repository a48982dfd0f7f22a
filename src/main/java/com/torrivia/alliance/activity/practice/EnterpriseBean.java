package com.torrivia.alliance.activity.practice;

/**
 * Holds one sponsor row: its activity id, appraise flag, logo and sponsor name, all as Strings
 * with plain accessors.
 */
public class EnterpriseBean {
    private String activityId;

    /**
     * A text flag, not a boolean; tests must compare strings.
     */
    private String appraiseFlag;
    private String logo;
    private String sponsorName;

    public String getAppraiseFlag() {
        return appraiseFlag;
    }

    public void setAppraiseFlag(String appraiseFlag) {
        this.appraiseFlag = appraiseFlag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}

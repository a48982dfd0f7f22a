/*
 * Holds four String values and one boolean per entry behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class ConfirmCaptainChildBean {
    private String headPortrait;
    private String name;
    /**
     * Starts false and changes only through setIschoose; nothing here clears it on other
     * instances, so keeping a single chosen entry is left to the caller.
     */
    private boolean ischoose;
    private String campaignId;
    private String memberId;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}

/*
 * Holds four String values and one boolean for a single entry, read and written only through plain
 * getters and setters.
 */
package com.torrivia.alliance.bean;

public class CaptainVoteBean {
    private String campaignId;
    private String headPortrait;
    private String name;
    /**
     * voteNum is text, so it must be parsed before counting or sorting, since string order puts
     * "10" before "9".
     */
    private String voteNum;
    /**
     * Starts false until setVoted is called; as a primitive it can never be null, unlike the
     * String fields beside it.
     */
    private boolean voted;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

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

    public String getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }
}

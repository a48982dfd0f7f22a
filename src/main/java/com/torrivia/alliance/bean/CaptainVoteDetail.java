/*
 * Data holder for a captain campaign entry: campaign id, photo path, team name, slogan,
 * self-introduction and declaration. It implements Serializable so a whole entry can travel as a
 * Serializable extra in an Intent or Bundle, and its six String fields all serialize with no extra
 * work.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class CaptainVoteDetail implements Serializable{

    private String campaignId;
    private String selfphotoPath;
    private String teamName;
    private String slogan;
    private String selfIntroduce;
    private String declaration;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getSelfphotoPath() {
        return selfphotoPath;
    }

    public void setSelfphotoPath(String selfphotoPath) {
        this.selfphotoPath = selfphotoPath;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }
}

/*
 * Holds one of the user's recruitment entries: interview flag, meeting, post and recruit ids, a
 * name, row number, the sponsor's address, logo and name, and a state. It is Serializable, and
 * because every field is a String, the whole object can go through Java serialization, for example
 * in an Android Bundle. No value is parsed or checked.
 */
package com.torrivia.alliance.activity.recruit;

import java.io.Serializable;

public class MyRecruitBean implements Serializable {
    /**
     * Text, not a boolean; compare it as a string.
     */
    private String interviewFlag;
    private String meetingId;
    private String name;
    private String postId;
    private String recruitId;
    /**
     * Kept as text, so numeric ordering needs parsing first: as text, "10" sorts before "9".
     */
    private String rowNum;
    private String sponsorAddress;
    private String sponsorLogo;
    private String sponsorName;
    /**
     * Raw state text, read as given.
     */
    private String state;

    public String getInterviewFlag() {
        return interviewFlag;
    }

    public void setInterviewFlag(String interviewFlag) {
        this.interviewFlag = interviewFlag;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(String recruitId) {
        this.recruitId = recruitId;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getSponsorAddress() {
        return sponsorAddress;
    }

    public void setSponsorAddress(String sponsorAddress) {
        this.sponsorAddress = sponsorAddress;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public void setSponsorLogo(String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

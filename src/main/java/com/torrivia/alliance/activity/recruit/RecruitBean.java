package com.torrivia.alliance.activity.recruit;

/**
 * Holds one recruiting sponsor: the sponsor and recruit ids, auth type, post count, and the
 * sponsor's address, logo and name. Every field is a String with a plain getter and setter, and
 * the class is not Serializable.
 */
public class RecruitBean {
    private String sponsorId;

    private String recruitId;

    /**
     * Raw auth type text, read as given.
     */
    private String authType;
    /**
     * A count held as text; arithmetic on it needs parsing first, and a null or non-numeric value
     * would fail there.
     */
    private String postNum;
    private String sponsorAddress;
    private String sponsorLogo;
    private String sponsorName;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getPostNum() {
        return postNum;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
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

    public String getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(String recruitId) {
        this.recruitId = recruitId;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }
}

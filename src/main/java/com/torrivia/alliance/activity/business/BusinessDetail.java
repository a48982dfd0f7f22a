/*
 * Holds a sponsor's detail: id, full and short name, logo, address, description, province, city
 * and area names, authentication source and type, fan count and an isFans value. All thirteen
 * fields are Strings that read null until set, and the class only stores them, with no checks or
 * derived values. Any numeric or yes/no reading of a field is left to the caller.
 */
package com.torrivia.alliance.activity.business;

public class BusinessDetail {
    private String areaName;
    private String authSources;
    private String authType;
    private String cityName;
    private String description;
    /**
     * A count kept as text, so parse it before arithmetic: joining the strings "9" and "1" gives
     * "91", not 10.
     */
    private String fansCnt;
    /**
     * A String rather than a boolean, so callers compare it with the text the reply uses; null
     * means the reply carried no value.
     */
    private String isFans;
    /**
     * provinceName, cityName and areaName are stored separately, and joining them into one address
     * line is left to the caller.
     */
    private String provinceName;
    private String shortName;
    private String sponsorAddress;
    private String sponsorId;
    private String sponsorLogo;
    private String sponsorName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAuthSources() {
        return authSources;
    }

    public void setAuthSources(String authSources) {
        this.authSources = authSources;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(String fansCnt) {
        this.fansCnt = fansCnt;
    }

    public String getIsFans() {
        return isFans;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSponsorAddress() {
        return sponsorAddress;
    }

    public void setSponsorAddress(String sponsorAddress) {
        this.sponsorAddress = sponsorAddress;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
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
}

/*
 * Holds three String values behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class OrgBean {
    /**
     * isAssnLeader is a String rather than a boolean, so callers compare its text; it is null
     * until set.
     */
    private String isAssnLeader;
    private String logo;
    private String name;

    public String getIsAssnLeader() {
        return isAssnLeader;
    }

    public void setIsAssnLeader(String isAssnLeader) {
        this.isAssnLeader = isAssnLeader;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

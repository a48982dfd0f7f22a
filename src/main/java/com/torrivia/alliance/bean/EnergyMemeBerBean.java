/*
 * Holds two String values, headPortrait and name, behind plain getters and setters; both start
 * null and are stored without checks.
 */
package com.torrivia.alliance.bean;

public class EnergyMemeBerBean {
    private String headPortrait;
    private String name;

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
}

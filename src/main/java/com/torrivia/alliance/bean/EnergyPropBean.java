/*
 * Holds three String values for one entry behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class EnergyPropBean {
    /**
     * propsId starts null, and nothing here checks that it is set before the bean is used.
     */
    private String propsId;

    private String name;
    private String picturePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }
}

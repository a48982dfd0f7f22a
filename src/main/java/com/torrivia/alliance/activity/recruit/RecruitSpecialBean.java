/*
 * Serializable record of five strings (id, image, introduce, name and site), read and written
 * through plain accessors with no checks.
 */
package com.torrivia.alliance.activity.recruit;

import java.io.Serializable;

/**
 * Serializable, so an instance can travel as an Intent or Bundle extra; every field is a String,
 * so serialization needs nothing more.
 */
public class RecruitSpecialBean implements Serializable {
    private String id;
    private String image;
    private String introduce;
    private String name;
    private String site;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}

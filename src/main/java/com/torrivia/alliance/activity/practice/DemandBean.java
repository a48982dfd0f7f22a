/*
 * Holds one demand entry: city, flag, id, post and title. It is Serializable, and because every
 * field is a String, the whole object serializes.
 */
package com.torrivia.alliance.activity.practice;

import java.io.Serializable;

public class DemandBean implements Serializable {
    private String city;
    /**
     * Kept as raw text; any meaning is assigned by the code that reads it.
     */
    private String flag;
    private String id;
    private String post;
    private String title;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

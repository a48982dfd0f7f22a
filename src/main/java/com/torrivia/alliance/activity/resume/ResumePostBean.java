/*
 * Serializable pair of a post and its date, both strings.
 */
package com.torrivia.alliance.activity.resume;

import java.io.Serializable;

public class ResumePostBean implements Serializable {
    private String date;
    private String post;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    /**
     * Leaves both fields null.
     */
    public ResumePostBean() {
    }

    /**
     * Takes post first and date second, the reverse of the field order.
     */
    public ResumePostBean(String post, String date) {
        this.post = post;
        this.date = date;
    }
}

/*
 * Carries one wish: content, submit time, title and type name, all as text with plain getters and
 * setters.
 */
package com.torrivia.alliance.bean;

public class WishBean {
    private String content;
    /**
     * Held as text, so ordering wishes by it compares characters unless the caller parses it.
     */
    private String submitTime;
    private String title;
    private String wishTypeName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWishTypeName() {
        return wishTypeName;
    }

    public void setWishTypeName(String wishTypeName) {
        this.wishTypeName = wishTypeName;
    }
}

/*
 * Holds three String values, content, sendTime and title, behind plain getters and setters;
 * sendTime is plain text and is not parsed or checked here.
 */
package com.torrivia.alliance.bean;

public class NotificationNewsBean {
    private String content;
    private String sendTime;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one message: its activity id, creation date, detail text, message id, sort value, title
 * and type. Every field is a String with a plain getter and setter, and nothing is parsed or
 * checked.
 */
package com.torrivia.alliance.activity.myapply;

public class Message {
    private String activityId;

    /**
     * Kept as the raw date text; no date parsing happens here.
     */
    private String createDate;
    private String detail;
    private String messageId;
    /**
     * Text, not a number; a text comparison ranks "10" before "2".
     */
    private String sort;
    private String title;
    private String type;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}

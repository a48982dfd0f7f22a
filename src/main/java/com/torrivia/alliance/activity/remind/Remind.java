/*
 * Record of a reminder's id, time and title, all held as strings behind plain accessors.
 */
package com.torrivia.alliance.activity.remind;

public class Remind {
    private String id;
    /**
     * Held as a String, so no time format is checked or parsed here.
     */
    private String remindTime;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

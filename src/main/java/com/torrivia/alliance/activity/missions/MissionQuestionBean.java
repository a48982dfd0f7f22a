/*
 * Adds id, title and value strings, each with a plain getter and setter, to what
 * MissionQuestionSubBean holds. None of them is checked or changed.
 */
package com.torrivia.alliance.activity.missions;

public class MissionQuestionBean extends MissionQuestionSubBean {
    private String id;
    private String title;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

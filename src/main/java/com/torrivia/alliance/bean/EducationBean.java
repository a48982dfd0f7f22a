/*
 * Pairs an education id with its display name; both are Strings and stay null until set.
 */
package com.torrivia.alliance.bean;

public class EducationBean {
    private String univEducationId;
    private String univEducationName;

    public String getUnivEducationId() {
        return univEducationId;
    }

    public void setUnivEducationId(String univEducationId) {
        this.univEducationId = univEducationId;
    }

    public String getUnivEducationName() {
        return univEducationName;
    }

    public void setUnivEducationName(String univEducationName) {
        this.univEducationName = univEducationName;
    }
}

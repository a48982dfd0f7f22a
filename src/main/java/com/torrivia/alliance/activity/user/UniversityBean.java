/*
 * Holds one row for UniversityAdapter, which shows collegeName in each row; collegeId is kept
 * beside it, and the adapter never reads it. After the no-argument constructor, both fields stay
 * null until set.
 */
package com.torrivia.alliance.activity.user;

import java.io.Serializable;

public class UniversityBean implements Serializable {
    private String collegeId;
    private String collegeName;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public UniversityBean() {
    }

    public UniversityBean(String collegeId, String collegeName) {
        this.collegeId = collegeId;
        this.collegeName = collegeName;
    }
}

/*
 * Holds three string values for one record: a college id, a college name and an education length.
 * It is Serializable, so instances can be written with Java serialization. Each value can be given
 * through the three-argument constructor or set later through its setter.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class GeneralBean implements Serializable {
    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -7923355690448234575L;

    private String collegeId;
    private String collegeName;
    private String eduLength;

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

    /**
     * Leaves all three fields null until they are set.
     */
    public GeneralBean() {
    }

    public GeneralBean(String collegeId, String collegeName, String eduLength) {
        this.collegeId = collegeId;
        this.collegeName = collegeName;
        this.eduLength = eduLength;
    }

    /**
     * Returns the class's fixed serialization id. It reads the constant and no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getEduLength() {
        return eduLength;
    }

    public void setEduLength(String eduLength) {
        this.eduLength = eduLength;
    }
}

/*
 * Pairs a tutor type id with its name and two link strings, each with a getter and setter.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class TutorTypeBean implements Serializable{

    private String tutorTypeId;
    private String tutorTypeName;
    /**
     * The two href fields are independent strings. Nothing here says when each one applies, and
     * either may be null.
     */
    private String typeHref1;
    private String typeHref2;

    public String getTutorTypeId() {
        return tutorTypeId;
    }

    public void setTutorTypeId(String tutorTypeId) {
        this.tutorTypeId = tutorTypeId;
    }

    public String getTutorTypeName() {
        return tutorTypeName;
    }

    public void setTutorTypeName(String tutorTypeName) {
        this.tutorTypeName = tutorTypeName;
    }

    public String getTypeHref1() {
        return typeHref1;
    }

    public void setTypeHref1(String typeHref1) {
        this.typeHref1 = typeHref1;
    }

    public String getTypeHref2() {
        return typeHref2;
    }

    public void setTypeHref2(String typeHref2) {
        this.typeHref2 = typeHref2;
    }
}

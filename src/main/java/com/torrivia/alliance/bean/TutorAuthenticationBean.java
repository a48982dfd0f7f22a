/*
 * Carries the data for a tutor check: id card, name, result and tutor type, all as text. It
 * implements Serializable so the bean can travel whole between screens.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class TutorAuthenticationBean implements Serializable {
    /**
     * Stored as entered; no format check is made here.
     */
    private String idcard;
    private String name;
    private String tutorRes;
    private String tutorType;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTutorRes() {
        return tutorRes;
    }

    public void setTutorRes(String tutorRes) {
        this.tutorRes = tutorRes;
    }

    public String getTutorType() {
        return tutorType;
    }

    public void setTutorType(String tutorType) {
        this.tutorType = tutorType;
    }
}

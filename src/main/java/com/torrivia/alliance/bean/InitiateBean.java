/*
 * Collects the string fields of one camp entry together with a nested TutorBean. Because TutorBean
 * is also Serializable, the whole object can be serialized. No serialVersionUID is declared, so
 * the JVM computes one from the class shape, and any field change alters it.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class InitiateBean implements Serializable{
    private String campName;
    private String details;
    private String enrolSpace;
    private String campSpace;
    private String showType;
    /**
     * Held as a String rather than a number, so callers must parse it and check it before doing
     * arithmetic.
     */
    private String maxEnrolNum;
    private String picturePath;
    private String selfphotoPath;
    private String selfIntroduce;
    /**
     * A single string rather than a list, and this class does not define how the values inside it
     * are separated.
     */
    private String propsList;
    /**
     * Null until setBean is called, so code reading getBean has to handle null.
     */
    private TutorBean bean;

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEnrolSpace() {
        return enrolSpace;
    }

    public void setEnrolSpace(String enrolSpace) {
        this.enrolSpace = enrolSpace;
    }

    public String getCampSpace() {
        return campSpace;
    }

    public void setCampSpace(String campSpace) {
        this.campSpace = campSpace;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getMaxEnrolNum() {
        return maxEnrolNum;
    }

    public void setMaxEnrolNum(String maxEnrolNum) {
        this.maxEnrolNum = maxEnrolNum;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getSelfphotoPath() {
        return selfphotoPath;
    }

    public void setSelfphotoPath(String selfphotoPath) {
        this.selfphotoPath = selfphotoPath;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public String getPropsList() {
        return propsList;
    }

    public void setPropsList(String propsList) {
        this.propsList = propsList;
    }

    public TutorBean getBean() {
        return bean;
    }

    public void setBean(TutorBean bean) {
        this.bean = bean;
    }
}

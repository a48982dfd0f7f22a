/*
 * Flat record of one resume: personal details, education, class position, expectations, photo,
 * identifiers and a list of work entries. Every field is a String except the work list, and each
 * accessor just reads or writes its field with no checks or copying. ResumeAdapter shows
 * resumeName in each row of the resume list.
 */
package com.torrivia.alliance.activity.resume;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the other resume beans, it does not implement Serializable, so it cannot go into an
 * Intent as a Serializable extra as it stands.
 */
public class ResumeBean {
    /**
     * birthday, name, phone and sex share names with ResumeBasicInfoBean's fields, but this class
     * holds no link to it.
     */
    private String birthday;
    /**
     * Paired with classPositionDate; both are free text, and no date format is checked.
     */
    private String classPosition;
    private String classPositionDate;
    /**
     * college, degree and major match ResumeEduBean's fields, but here a resume holds only one set
     * of them.
     */
    private String college;
    private String degree;
    private String department;
    private String englishLevel;
    private String expectedRemuneration;
    private String introduce;
    /**
     * Only the city name is held, unlike ResumeBasicInfoBean, which keeps a city value beside
     * cityName.
     */
    private String jobCityName;
    private String major;
    private String massOrganization;
    private String name;
    private String organization;
    private String phone;
    private String photo;
    /**
     * resumeId identifies the resume; resumeName is the label ResumeAdapter puts in each row, and
     * a null name leaves that row's text empty.
     */
    private String resumeId;
    private String resumeName;
    /**
     * Declared as ArrayList rather than List, so callers must pass an ArrayList; null until set.
     */
    private ArrayList<ResumeWorkBean> resumeWorkDtoList;
    private String sex;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getClassPosition() {
        return classPosition;
    }

    public void setClassPosition(String classPosition) {
        this.classPosition = classPosition;
    }

    public String getClassPositionDate() {
        return classPositionDate;
    }

    public void setClassPositionDate(String classPositionDate) {
        this.classPositionDate = classPositionDate;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEnglishLevel() {
        return englishLevel;
    }

    public void setEnglishLevel(String englishLevel) {
        this.englishLevel = englishLevel;
    }

    public String getExpectedRemuneration() {
        return expectedRemuneration;
    }

    public void setExpectedRemuneration(String expectedRemuneration) {
        this.expectedRemuneration = expectedRemuneration;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getJobCityName() {
        return jobCityName;
    }

    public void setJobCityName(String jobCityName) {
        this.jobCityName = jobCityName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMassOrganization() {
        return massOrganization;
    }

    public void setMassOrganization(String massOrganization) {
        this.massOrganization = massOrganization;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    /**
     * Returns the stored list itself, so changes made through it change this resume.
     */
    public ArrayList<ResumeWorkBean> getResumeWorkDtoList() {
        return resumeWorkDtoList;
    }

    public void setResumeWorkDtoList(ArrayList<ResumeWorkBean> resumeWorkDtoList) {
        this.resumeWorkDtoList = resumeWorkDtoList;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

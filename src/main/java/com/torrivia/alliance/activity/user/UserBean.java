/*
 * Carries a user's profile as plain strings with no checks. Each field is null until its setter
 * runs, and setters take any value, null included. Being Serializable, an instance can travel in
 * an Intent extra or a Bundle.
 */
package com.torrivia.alliance.activity.user;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and it leaves all
 * twenty fields null.
 */
public class UserBean implements Serializable {
    /**
     * organizationId and massOrganizationId pair with organizationName and massOrganization below.
     * Nothing keeps an id and its name in step, so a caller that changes one must set the other
     * itself.
     */
    private String organizationId;
    private String massOrganizationId;

    /**
     * birthday is kept as text; no format is parsed or enforced, so any comparison or date
     * arithmetic needs the caller to parse it first.
     */
    private String birthday;
    /**
     * collegeId/collegeName, departmentId/department and majorId/majorName are likewise separate
     * fields, each pair set through two independent setters.
     */
    private String collegeId;
    private String collegeName;
    private String department;
    private String departmentId;
    private String education;
    private String englishLevel;
    private String headPortrait;
    private String introduce;
    private String majorId;
    private String majorName;
    private String massOrganization;
    private String name;
    private String nickname;
    private String organizationName;
    private String phone;
    /**
     * sex is a free string rather than an enum, so any value a setter receives is stored as it is.
     */
    private String sex;
    private String userClass;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEnglishLevel() {
        return englishLevel;
    }

    public void setEnglishLevel(String englishLevel) {
        this.englishLevel = englishLevel;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Because phone is a String, a leading zero or plus sign survives, and no format is checked.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getMassOrganizationId() {
        return massOrganizationId;
    }

    public void setMassOrganizationId(String massOrganizationId) {
        this.massOrganizationId = massOrganizationId;
    }
}

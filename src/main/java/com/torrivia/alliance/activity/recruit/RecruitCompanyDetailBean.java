/*
 * Holds one post's detail: amount, application state, city and province names, description,
 * education, English level, id, major, name and requirement. Every field is a String with a plain
 * getter and setter, and nothing is parsed or validated, so each value is exactly the text it was
 * set to. The class has no logic of its own.
 */
package com.torrivia.alliance.activity.recruit;

public class RecruitCompanyDetailBean {
    /**
     * Kept as text; comparing or summing amounts needs parsing first.
     */
    private String amount;
    /**
     * Raw state text rather than a boolean or enum, so checks must compare strings.
     */
    private String applyState;
    private String cityName;
    private String description;
    private String education;
    /**
     * Holds the level's name, not a code.
     */
    private String englishLevelName;
    private String id;
    private String major;
    private String name;
    private String provinceName;
    private String requirement;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEnglishLevelName() {
        return englishLevelName;
    }

    public void setEnglishLevelName(String englishLevelName) {
        this.englishLevelName = englishLevelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }
}

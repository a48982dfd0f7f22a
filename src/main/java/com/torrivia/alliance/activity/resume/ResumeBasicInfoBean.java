/*
 * Serializable record of a resume's basic details: birthday, city and city name, mail, name, phone
 * and sex, all plain strings with accessors that do no checking.
 */
package com.torrivia.alliance.activity.resume;

import java.io.Serializable;

public class ResumeBasicInfoBean implements Serializable {
    /**
     * Stored as text; no date format is enforced.
     */
    private String birthday;
    /**
     * city and cityName are set separately, and nothing here keeps them in step.
     */
    private String city;
    private String cityName;
    private String mail;
    private String name;
    private String phone;
    private String sex;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}

/*
 * Carries the values a sign-up gathers: check code, head picture, upload state, nickname,
 * password, sex and phone. It implements Serializable and every field is a String, so the whole
 * bean can be serialized, for example into an Intent extra.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class RegisterInfoBean implements Serializable {
    /**
     * The check code is stored as typed; this bean does no comparison of its own.
     */
    private String checkCode;
    private String headUri;
    /**
     * This state is text rather than a boolean, so callers test it by comparing strings, and it
     * reads as null until set.
     */
    private String isUpload;
    private String nickName;
    private String pwd;
    private String sex;
    /**
     * Stored exactly as given, with no formatting or checking here.
     */
    private String userPhone;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}

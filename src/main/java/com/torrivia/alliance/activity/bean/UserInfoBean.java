/*
 * Holds a user's profile: ids for the user, college and resume, plus nickname, sex, introduction,
 * head portrait, level and coin. Every field is a String, level and coin included, so any numeric
 * use needs parsing, and every field reads null until it is set. The class only stores values and
 * has no checks, defaults or derived fields.
 */
package com.torrivia.alliance.activity.bean;

public class UserInfoBean {
    private String coin;
    /**
     * Paired with collegeName, but nothing here keeps the two in step: setting one leaves the
     * other as it was.
     */
    private String collegeId;
    private String collegeName;
    private String headPortrait;
    private String introduce;
    private String level;
    private String nickname;
    private String resumeId;
    private String sex;
    private String userId;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

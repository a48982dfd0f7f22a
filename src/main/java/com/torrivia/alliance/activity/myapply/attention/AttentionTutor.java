/*
 * Plain data holder for one followed tutor, with an id, a name, a portrait image location and
 * course and fan counts, each kept as a string with a getter and setter.
 */
package com.torrivia.alliance.activity.myapply.attention;

/**
 * 导师 实体类
 */
public class AttentionTutor {

    private String tutorId;   //id
    /**
     * The counts are strings, so they are shown as given and never parsed here.
     */
    private String courseCnt; //课程数
    private String name;
    private String fansCnt;   //粉丝数
    private String portrait;  //导师头像

    public String getTutorId() {
        return tutorId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    public String getCourseCnt() {
        return courseCnt;
    }

    public void setCourseCnt(String courseCnt) {
        this.courseCnt = courseCnt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(String fansCnt) {
        this.fansCnt = fansCnt;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}

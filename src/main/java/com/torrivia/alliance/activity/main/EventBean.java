/*
 * Holds one event's fields as plain strings, each with a getter and setter that store and return
 * the value unchanged. Nothing is parsed or checked, so counts such as collectNum and praiseNum
 * and the begin and end times stay text, and every field is null until set.
 */
package com.torrivia.alliance.activity.main;

public class EventBean {
    private String activityId;
    private String beginTime;
    private String endTime;
    /**
     * Its accessors are getSa_content and setSa_content, keeping the underscore.
     */
    private String sa_content;

    private String activityName;
    private String activityScope;
    /**
     * collectNum and praiseNum are text, so a caller that needs numbers must parse them.
     */
    private String collectNum;
    private String position;
    private String posterUrl;
    private String praiseNum;
    private String site;
    /**
     * If compared as held, strings order by character, so "10" comes before "9".
     */
    private String sort;
    private String validFlag;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityScope() {
        return activityScope;
    }

    public void setActivityScope(String activityScope) {
        this.activityScope = activityScope;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSa_content() {
        return sa_content;
    }

    public void setSa_content(String sa_content) {
        this.sa_content = sa_content;
    }
}

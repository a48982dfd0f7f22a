/*
 * Holds a tutor's display values as strings: photo path, user id and name, tutor type name, follow
 * count, thumb count and enterprise. Its being Serializable is what allows an InitiateBean that
 * embeds it to be serialized as a whole.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class TutorBean implements Serializable{

    private String selfphotoPath;
    private String sysFrontUserId;
    private String sysFrontUserName;
    /**
     * Only the type name is kept here, not a type id, unlike TutorTypeBean, which pairs an id with
     * a name.
     */
    private String emTutorTypeName;
    /**
     * 关注数量
     */
    private String followNum;
    /**
     * 点赞数量
     */
    private String thumbNum;

    private String enterprise;

    public String getSelfphotoPath() {
        return selfphotoPath;
    }

    public void setSelfphotoPath(String selfphotoPath) {
        this.selfphotoPath = selfphotoPath;
    }

    public String getSysFrontUserId() {
        return sysFrontUserId;
    }

    public void setSysFrontUserId(String sysFrontUserId) {
        this.sysFrontUserId = sysFrontUserId;
    }

    public String getSysFrontUserName() {
        return sysFrontUserName;
    }

    public void setSysFrontUserName(String sysFrontUserName) {
        this.sysFrontUserName = sysFrontUserName;
    }

    public String getEmTutorTypeName() {
        return emTutorTypeName;
    }

    public void setEmTutorTypeName(String emTutorTypeName) {
        this.emTutorTypeName = emTutorTypeName;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }
}

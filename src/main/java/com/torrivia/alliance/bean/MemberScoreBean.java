/*
 * Groups a String teamName with a list of MemberScoreChildBean, behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class MemberScoreBean {
    /**
     * This list is null until set, and the getter returns this same list, not a copy; unlike its
     * elements, this class does not implement Serializable.
     */
    private List<MemberScoreChildBean> otherTeamList;
    private String teamName;

    public List<MemberScoreChildBean> getOtherTeamList() {
        return otherTeamList;
    }

    public void setOtherTeamList(List<MemberScoreChildBean> otherTeamList) {
        this.otherTeamList = otherTeamList;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}

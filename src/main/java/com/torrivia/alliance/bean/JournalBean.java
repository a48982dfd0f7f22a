/*
 * Holds one journal entry's display values as strings: portrait, user id and name, university
 * name, vote count, article apply id, picture path and a vote flag. Because it extends BaseBean,
 * Java serialization writes BaseBean's fields only if BaseBean is itself Serializable.
 */
package com.torrivia.alliance.bean;

import com.torrivia.alliance.base.recycle.BaseBean;

import java.io.Serializable;

public class JournalBean extends BaseBean implements Serializable {

    private String headPortrait;
    private String sysFrontUserId;
    private String userName;
    private String univName;
    /**
     * The vote count is stored as text, so any arithmetic on it needs parsing by the caller, and
     * text that is not a number will fail there.
     */
    private String votNum;
    private String artcleApplyId;
    private String picturePath;
    /**
     * A flag kept as a string, and this class does not check which values it takes.
     */
    private String voteYN;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSysFrontUserId() {
        return sysFrontUserId;
    }

    public void setSysFrontUserId(String sysFrontUserId) {
        this.sysFrontUserId = sysFrontUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getVotNum() {
        return votNum;
    }

    public void setVotNum(String votNum) {
        this.votNum = votNum;
    }

    public String getArtcleApplyId() {
        return artcleApplyId;
    }

    public void setArtcleApplyId(String artcleApplyId) {
        this.artcleApplyId = artcleApplyId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getVoteYN() {
        return voteYN;
    }

    public void setVoteYN(String voteYN) {
        this.voteYN = voteYN;
    }
}

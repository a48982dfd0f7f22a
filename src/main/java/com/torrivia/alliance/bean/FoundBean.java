/*
 * Holds seventeen String values and one list of strings for one entry, all behind plain getters
 * and setters with no logic between them. It implements Serializable with no serialVersionUID, so
 * the JVM derives one from the class shape. Changing any field makes copies written before the
 * change fail to read back with InvalidClassException. Writing an instance succeeds only if the
 * object in imgList is serializable too.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;
import java.util.List;

public class FoundBean implements Serializable {
    /**
     * commentNum and thumbNum are text. Incrementing either means parsing it first, and
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    private String commentNum;
    private String headPortrait;
    private String id;
    private List<String> imgList;
    private String nickName;
    private String sendContent;
    /**
     * The four numbered image fields and imgList are unrelated in this class, so setting one does
     * not update the others.
     */
    private String sendImages1;
    private String sendImages2;
    private String sendImages3;
    private String sendImages4;
    private String sendTime;
    private String sex;
    private String sysFrontUserId;
    private String thumbNum;
    private String type;
    private String univName;
    /**
     * yesOrNO and yesOrNO2 are plain Strings with no fixed set of values enforced here; any text,
     * null included, is accepted.
     */
    private String yesOrNO;
    private String yesOrNO2;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show through getImgList.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getSendImages1() {
        return sendImages1;
    }

    public void setSendImages1(String sendImages1) {
        this.sendImages1 = sendImages1;
    }

    public String getSendImages2() {
        return sendImages2;
    }

    public void setSendImages2(String sendImages2) {
        this.sendImages2 = sendImages2;
    }

    public String getSendImages3() {
        return sendImages3;
    }

    public void setSendImages3(String sendImages3) {
        this.sendImages3 = sendImages3;
    }

    public String getSendImages4() {
        return sendImages4;
    }

    public void setSendImages4(String sendImages4) {
        this.sendImages4 = sendImages4;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSysFrontUserId() {
        return sysFrontUserId;
    }

    public void setSysFrontUserId(String sysFrontUserId) {
        this.sysFrontUserId = sysFrontUserId;
    }

    public String getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getYesOrNO() {
        return yesOrNO;
    }

    public void setYesOrNO(String yesOrNO) {
        this.yesOrNO = yesOrNO;
    }

    public String getYesOrNO2() {
        return yesOrNO2;
    }

    public void setYesOrNO2(String yesOrNO2) {
        this.yesOrNO2 = yesOrNO2;
    }
}

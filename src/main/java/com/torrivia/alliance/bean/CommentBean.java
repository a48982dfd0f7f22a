/*
 * Holds eleven String values and one list of strings for one entry, all behind plain getters and
 * setters with no logic. The class implements Serializable without declaring serialVersionUID, so
 * Java computes one from the class shape. Adding, removing or retyping a field changes that value,
 * and data serialized before the change then fails to read back with InvalidClassException.
 * Serializing an instance succeeds only if the object held in imgList is itself serializable.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    private String fromUserId;
    private String parentId;

    private String commentContent;
    private String commentCount;
    /**
     * The four numbered image fields and imgList are separate. Setting one never fills or clears
     * the others, so code reading only one of them does not see what is stored in the rest.
     */
    private String commentImages1;
    private String commentImages2;
    private String commentImages3;
    private String commentImages4;
    private String commentTime;
    private String fromUserName;
    private String headPortrait;
    /**
     * getImgList returns this same list object rather than a copy, so adding to it changes the
     * bean; the field is null until setImgList is called.
     */
    private List<String> imgList;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentImages1() {
        return commentImages1;
    }

    public void setCommentImages1(String commentImages1) {
        this.commentImages1 = commentImages1;
    }

    public String getCommentImages2() {
        return commentImages2;
    }

    public void setCommentImages2(String commentImages2) {
        this.commentImages2 = commentImages2;
    }

    public String getCommentImages3() {
        return commentImages3;
    }

    public void setCommentImages3(String commentImages3) {
        this.commentImages3 = commentImages3;
    }

    public String getCommentImages4() {
        return commentImages4;
    }

    public void setCommentImages4(String commentImages4) {
        this.commentImages4 = commentImages4;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}

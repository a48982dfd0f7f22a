/*
 * Holds six String values for one entry behind plain getters and setters. Unlike CommentBean it
 * does not implement Serializable, so writing one to an ObjectOutputStream throws
 * NotSerializableException.
 */
package com.torrivia.alliance.bean;

public class CommentChildBean {
    private String fromUserId;

    private String commentContent;
    private String commentTime;
    private String fromUserName;
    private String headPortrait;
    /**
     * toUserName is stored independently of fromUserName and fromUserId; nothing here checks that
     * either is set or that they differ.
     */
    private String toUserName;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
}

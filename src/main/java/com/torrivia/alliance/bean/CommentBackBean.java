/*
 * Holds one top-level comment: who wrote it and when, the content, the praise count, the user
 * being replied to, whether the current user has commented or praised, attached images and
 * second-level replies. It also carries the same permission fields as CommentAuth, so one object
 * answers both what the comment is and what the user may do with it. Booleans default to false and
 * the two lists stay null until they are set. The setters store the lists they are given without
 * copying, so later changes to the caller's list show through here.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class CommentBackBean {

    private String author1Name;
    /**
     * author1 is the commenter's id and goes with author1Name and author1Image. The author2 fields
     * describe the user being replied to.
     */
    private String author1;
    private String commentTime;//评论时间
    private String author1Image;
    //        评论ID
    private String commentId;
    //        评论内容
    private String content;
    private boolean author1CommentOrNot;//当前登录用户是否评论过
    //        点赞数
    private String praiseNum;
    //        被评论人的名称
    private String author2Name;
    //        被评论人的ID
    private String author2;
    //        是否点过赞
    private boolean author1PraiseOrNot;

    private List<CommentImageBean> commentImageList;//图片集合

    private List<CommentChildBean> commentLevelTwoList;//二级评论集合

    //是否有评论权限
    private boolean commentAuthority;
    /**
     * Reason text for the commentAuthority flag; nothing here keeps the two consistent.
     */
    private String commentAuthorityReason;
    //        是否有图片权限
    private boolean restrictImg;
    //        是否有回复权限
    private boolean restrictInteractive;
    /**
     * Template id as a plain String, null until set.
     */
    private String commentTemplateId;

    public String getAuthor1Name() {
        return author1Name;
    }

    public void setAuthor1Name(String author1Name) {
        this.author1Name = author1Name;
    }

    public String getAuthor1() {
        return author1;
    }

    public void setAuthor1(String author1) {
        this.author1 = author1;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getAuthor1Image() {
        return author1Image;
    }

    public void setAuthor1Image(String author1Image) {
        this.author1Image = author1Image;
    }

    public boolean isAuthor1CommentOrNot() {
        return author1CommentOrNot;
    }

    public void setAuthor1CommentOrNot(boolean author1CommentOrNot) {
        this.author1CommentOrNot = author1CommentOrNot;
    }

    /**
     * The praise count is a String, so changing it for display means parsing it first.
     */
    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getAuthor2Name() {
        return author2Name;
    }

    public void setAuthor2Name(String author2Name) {
        this.author2Name = author2Name;
    }

    public String getAuthor2() {
        return author2;
    }

    public void setAuthor2(String author2) {
        this.author2 = author2;
    }

    /**
     * This boolean getter uses the get prefix rather than is, unlike the other booleans here, so
     * callers must use this exact name.
     */
    public boolean getAuthor1PraiseOrNot() {
        return author1PraiseOrNot;
    }

    public void setAuthor1PraiseOrNot(boolean author1PraiseOrNot) {
        this.author1PraiseOrNot = author1PraiseOrNot;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, which is null until setCommentImageList is called.
     */
    public List<CommentImageBean> getCommentImageList() {
        return commentImageList;
    }

    public void setCommentImageList(List<CommentImageBean> commentImageList) {
        this.commentImageList = commentImageList;
    }

    /**
     * Returns the stored reply list itself, null until it is set.
     */
    public List<CommentChildBean> getCommentLevelTwoList() {
        return commentLevelTwoList;
    }

    /**
     * Stores the caller's list reference, so later edits to that list change this comment's
     * replies.
     */
    public void setCommentLevelTwoList(List<CommentChildBean> commentLevelTwoList) {
        this.commentLevelTwoList = commentLevelTwoList;
    }

    public boolean isCommentAuthority() {
        return commentAuthority;
    }

    public void setCommentAuthority(boolean commentAuthority) {
        this.commentAuthority = commentAuthority;
    }

    public String getCommentAuthorityReason() {
        return commentAuthorityReason;
    }

    public void setCommentAuthorityReason(String commentAuthorityReason) {
        this.commentAuthorityReason = commentAuthorityReason;
    }

    public boolean isRestrictImg() {
        return restrictImg;
    }

    public void setRestrictImg(boolean restrictImg) {
        this.restrictImg = restrictImg;
    }

    public boolean isRestrictInteractive() {
        return restrictInteractive;
    }

    public void setRestrictInteractive(boolean restrictInteractive) {
        this.restrictInteractive = restrictInteractive;
    }

    public String getCommentTemplateId() {
        return commentTemplateId;
    }

    public void setCommentTemplateId(String commentTemplateId) {
        this.commentTemplateId = commentTemplateId;
    }
}

/*
 * Holds a comment-permission answer: whether commenting is allowed, a reason string, flags for
 * image and interaction restrictions, and a template id. The boolean fields default to false, so
 * an instance that was never filled reads as no authority and no restrictions.
 */
package com.torrivia.alliance.bean;

public class CommentAuth {
    private boolean commentAuthority;
    /**
     * The reason text sits next to commentAuthority; nothing here keeps the two in step.
     */
    private String commentAuthorityReason;
    private boolean restrictImg;
    private boolean restrictInteractive;
    /**
     * A plain String id; nothing here checks that it refers to anything.
     */
    private String commentTemplateId;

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

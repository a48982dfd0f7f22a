/*
 * Holds one notice's id, title, detail, creation time and read state, plus a public isOpen flag
 * that is not part of the text fields.
 */
package com.torrivia.alliance.activity.notice;

public class NoticeDetail {
    /** Whether the row shows its whole text; the adapter toggles it. */
    public boolean isOpen;

    private String createTime;
    private String detail;
    private String id;
    /**
     * A string, not a boolean; a read check has to compare text.
     */
    private String isread;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

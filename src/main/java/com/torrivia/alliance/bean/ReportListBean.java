/*
 * Holds one submitted entry's submit time and content as text.
 */
package com.torrivia.alliance.bean;

public class ReportListBean {
    private String submitTime;
    /**
     * Only a getter exists for this field, and no code in this class assigns it, so it stays null
     * unless something fills fields directly.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}

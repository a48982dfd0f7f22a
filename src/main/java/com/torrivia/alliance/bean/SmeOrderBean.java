/*
 * Describes one order as strings: creation date, status, props type count, credit amount, props
 * amount and audit note. It also holds a list of SmeApplicationPropsBean items under
 * startupListResultList.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class SmeOrderBean {

    private String creationDate;
    /**
     * Status is free text, and this class does not define which values it may take.
     */
    private String status;
    private String propsTypeNum;
    /**
     * Amounts and counts are strings, so callers must parse them before arithmetic and handle text
     * that does not parse.
     */
    private String creditAmount;
    private String propsNumAmount;
    private String auditNote;
    /**
     * Null until set. The setter keeps the caller's list reference.
     */
    private List<SmeApplicationPropsBean> startupListResultList;

    public List<SmeApplicationPropsBean> getStartupListResultList() {
        return startupListResultList;
    }

    public void setStartupListResultList(List<SmeApplicationPropsBean> startupListResultList) {
        this.startupListResultList = startupListResultList;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPropsTypeNum() {
        return propsTypeNum;
    }

    public void setPropsTypeNum(String propsTypeNum) {
        this.propsTypeNum = propsTypeNum;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getPropsNumAmount() {
        return propsNumAmount;
    }

    public void setPropsNumAmount(String propsNumAmount) {
        this.propsNumAmount = propsNumAmount;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }
}

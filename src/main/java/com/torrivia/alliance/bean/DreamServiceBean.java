/*
 * Holds two String values and a list of UserImpressionBean behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class DreamServiceBean {
    private String remarks;
    private String requestTime;
    /**
     * This field is null until setServiceList is called, and getServiceList returns this same
     * list, so callers should check for null before iterating.
     */
    private List<UserImpressionBean> serviceList;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public List<UserImpressionBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<UserImpressionBean> serviceList) {
        this.serviceList = serviceList;
    }
}

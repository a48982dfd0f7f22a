/*
 * Carries a name, sales date, sales count, sales amount and week as strings, plus a list of
 * MarkUploadFinishChildBean entries for days.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class MarkUploadFinishBean {

    private String name;
    private String salesDate;
    private String salesNum;
    private String salesAmount;
    private String week;
    /**
     * Unlike the other fields, this list is public. Code can read or replace it directly as well
     * as through getDayList and setDayList, and both routes touch the same reference.
     */
    public List<MarkUploadFinishChildBean> dayList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MarkUploadFinishChildBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<MarkUploadFinishChildBean> dayList) {
        this.dayList = dayList;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }


}

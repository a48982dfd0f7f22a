/*
 * Pairs a code string with an ArrayList of Notice entries; both stay null until set.
 */
package com.torrivia.alliance.activity.notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeBean {
    private String code;
    private ArrayList<Notice> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<Notice> getData() {
        return data;
    }

    public void setData(ArrayList<Notice> data) {
        this.data = data;
    }
}

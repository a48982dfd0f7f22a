/*
 * Pairs a code string with a list of Message records; both stay null until set.
 */
package com.torrivia.alliance.activity.myapply;

import java.util.List;

public class MessageBean {
    private String code;
    private List<Message> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Message> getData() {
        return data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }
}

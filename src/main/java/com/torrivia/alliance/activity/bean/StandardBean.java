/*
 * Holds a reply's code, message and data. The data is kept as a raw string, so the caller has to
 * parse it.
 */
package com.torrivia.alliance.activity.bean;

public class StandardBean {
    private String code;
    private String data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

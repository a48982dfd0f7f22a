package com.torrivia.alliance.activity.bean;

import java.io.Serializable;

/**
 * The server's reply envelope: a result code and a message. Beans that also carry the reply's
 * data extend it.
 */
public class TempBaseBean implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

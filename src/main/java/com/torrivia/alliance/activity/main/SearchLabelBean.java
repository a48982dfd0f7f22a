/*
 * Holds a keyId and keyValue string pair with plain getters and setters; both stay null until set.
 */
package com.torrivia.alliance.activity.main;

public class SearchLabelBean {
    private String keyId;
    private String keyValue;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}

/*
 * Holds an icon string and a keyId and keyValue pair, each with a plain getter and setter. All
 * three stay null until set.
 */
package com.torrivia.alliance.activity.main;

public class HomeSortBean {
    private String icon;
    private String keyId;
    private String keyValue;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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

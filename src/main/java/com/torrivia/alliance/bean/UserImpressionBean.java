/*
 * Holds one impression entry, a count, an id and a second type value, all as strings.
 * ImpressionBean groups a list of these under one dictionary name.
 */
package com.torrivia.alliance.bean;

public class UserImpressionBean {

    /**
     * The count is held as text, so it must be parsed before any arithmetic.
     */
    private String impressCount;
    private String impressId;
    private String impressType2;

    public String getImpressType2() {
        return impressType2;
    }

    public void setImpressType2(String impressType2) {
        this.impressType2 = impressType2;
    }

    public String getImpressCount() {
        return impressCount;
    }

    public void setImpressCount(String impressCount) {
        this.impressCount = impressCount;
    }

    public String getImpressId() {
        return impressId;
    }

    public void setImpressId(String impressId) {
        this.impressId = impressId;
    }
}

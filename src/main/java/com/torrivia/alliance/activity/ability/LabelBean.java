/*
 * Plain holder for one label's key id, key value and score.
 */
package com.torrivia.alliance.activity.ability;

public class LabelBean {
    private String keyId;
    private String keyValue;
    /**
     * A primitive int, so it reads 0 until set, while the two String fields read null.
     */
    private int score;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

/*
 * Holds one scored item: an item key, its display name and the score, all as text.
 */
package com.torrivia.alliance.activity.practice;

public class ScoreBean {
    private String item;
    private String itemName;
    /**
     * A string, so totalling scores needs parsing first.
     */
    private String score;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

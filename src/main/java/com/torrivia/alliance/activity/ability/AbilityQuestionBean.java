/*
 * Plain holder for an ability question's image and score, both kept as strings and read or written
 * only through the accessors below.
 */
package com.torrivia.alliance.activity.ability;

public class AbilityQuestionBean {
    private String image;
    private String score;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

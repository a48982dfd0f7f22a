/*
 * Plain holder for one guide answer: a key id, the id of the question it answers and a score. All
 * three are strings that read null until set.
 */
package com.torrivia.alliance.activity.ability;

public class GuideAnswerBean {
    private String keyId;
    private String questionId;
    private String score;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

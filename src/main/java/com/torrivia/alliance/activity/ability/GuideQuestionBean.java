/*
 * Data holder for one guide question: two ids, a name, a description, four numbered image and
 * score pairs, and a nested list of AbilityQuestionBean. Every value is a plain field with a
 * getter and setter and no checks.
 */
package com.torrivia.alliance.activity.ability;

import java.util.List;

public class GuideQuestionBean {

    private String keyId;
    private String questionId;
    private String questionName;
    private String questionDesc;
    /**
     * Images and scores form four parallel pairs matched by suffix, for example image2 with
     * score2. Scores are stored as strings, so callers must parse them before doing arithmetic.
     */
    private String image1;
    private String score1;
    private String image2;
    private String score2;

    private String image3;
    private String score3;
    private String image4;
    private String score4;
    /**
     * Has no default, so it stays null until setBeanList is called. The getter returns the stored
     * reference itself.
     */
    private List<AbilityQuestionBean> beanList;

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

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getScore3() {
        return score3;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getScore4() {
        return score4;
    }

    public void setScore4(String score4) {
        this.score4 = score4;
    }

    public List<AbilityQuestionBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<AbilityQuestionBean> beanList) {
        this.beanList = beanList;
    }
}

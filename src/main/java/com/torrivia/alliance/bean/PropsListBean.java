/*
 * Carries one prop list row: apply number, credit, name and picture path, all as text with plain
 * getters and setters.
 */
package com.torrivia.alliance.bean;

public class PropsListBean {
    /**
     * This count is a String here, while SmeApplicationPropsBean keeps its applyNum as an int, so
     * values moved between the two need converting.
     */
    private String applyNum;
    private String credit;
    private String name;
    private String picturePath;

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}

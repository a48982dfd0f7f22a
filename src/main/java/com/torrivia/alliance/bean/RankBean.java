/*
 * Carries one ranking row: a head portrait, a name, a sales amount and a position, all held as
 * text.
 */
package com.torrivia.alliance.bean;

public class RankBean {
    private String headPortrait;
    private String name;
    private String salesAmount;
    /**
     * Because the position is text, sorting by it compares characters: "10" sorts before "9".
     */
    private String seq;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}

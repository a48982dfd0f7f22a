/*
 * Pairs an index with a letter for an index list; toString returns the letter.
 */
package com.torrivia.alliance.activity.base;

public class IndexBean {
    /**
     * Boxed, so a bean made with the empty constructor holds null rather than 0.
     */
    private Integer index;
    private String letter;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public IndexBean() {
    }

    public IndexBean(int index, String letter) {
        this.index = index;
        this.letter = letter;
    }

    /** The letter, as the index list shows it. */
    @Override
    public String toString() {
        return letter;
    }
}

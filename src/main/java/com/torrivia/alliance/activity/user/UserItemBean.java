/*
 * Describes one list entry: a name, the ints resId and tag, and an unread count, each settable
 * after construction.
 */
package com.torrivia.alliance.activity.user;

public class UserItemBean {
    private String name;
    private int resId;
    private int tag;
    private int unReadNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public UserItemBean() {
    }

    /**
     * The arguments run name, resId, unReadNum, tag, which is not the field order. Swapping the
     * last two ints still compiles and stores each value in the other's field.
     */
    public UserItemBean(String name, int resId, int unReadNum, int tag) {
        this.name = name;
        this.resId = resId;
        this.unReadNum = unReadNum;
        this.tag = tag;
    }
}

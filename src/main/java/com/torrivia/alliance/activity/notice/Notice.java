/*
 * Holds one notice entry's id, name and cnt, all as Strings with plain accessors.
 */
package com.torrivia.alliance.activity.notice;

public class Notice {
    private String id;

    /**
     * Text, not a number; code that needs arithmetic must parse it first.
     */
    private String cnt;
    private String name;

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

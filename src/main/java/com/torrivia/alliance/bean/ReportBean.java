/*
 * Pairs an id with a display name.
 */
package com.torrivia.alliance.bean;

public class ReportBean {
    /**
     * Only the two-argument constructor sets this field, and only the name has an accessor.
     */
    private String id;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves both fields null.
     */
    public ReportBean() {
    }

    public ReportBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

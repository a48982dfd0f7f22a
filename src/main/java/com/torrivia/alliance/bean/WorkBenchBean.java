package com.torrivia.alliance.bean;

/**
 * One tool on the camp workbench: its name, a line saying what it does, and the address of its
 * icon (any address Glide loads).
 */
public class WorkBenchBean {
    private String name;
    private String content;
    private String iconPath;

    public WorkBenchBean() {
    }

    public WorkBenchBean(String name, String content, String iconPath) {
        this.name = name;
        this.content = content;
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}

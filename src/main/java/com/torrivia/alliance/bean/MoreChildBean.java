/*
 * Holds four String values for one entry behind plain getters and setters.
 */
package com.torrivia.alliance.bean;

public class MoreChildBean {
    /**
     * jumpType is free text, and this class enforces no set of allowed values; moduleUrl is
     * likewise stored without any format check.
     */
    private String jumpType;
    private String moduleIconUrl;
    private String moduleName;
    private String moduleUrl;

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getModuleIconUrl() {
        return moduleIconUrl;
    }

    public void setModuleIconUrl(String moduleIconUrl) {
        this.moduleIconUrl = moduleIconUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }
}

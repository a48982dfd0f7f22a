/*
 * Holds a one-type id and name, a display name, and a list of MoreChildBean children. Together
 * these form a parent entry with nested child entries.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class MoreBean {
    private String onetypeId;
    private String onetypeName;
    private String name;
    /**
     * Null until setChildBeans is called. The setter keeps the caller's list reference rather than
     * a copy.
     */
    private List<MoreChildBean> childBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MoreChildBean> getChildBeans() {
        return childBeans;
    }

    public void setChildBeans(List<MoreChildBean> childBeans) {
        this.childBeans = childBeans;
    }

    public String getOnetypeId() {
        return onetypeId;
    }

    public void setOnetypeId(String onetypeId) {
        this.onetypeId = onetypeId;
    }

    public String getOnetypeName() {
        return onetypeName;
    }

    public void setOnetypeName(String onetypeName) {
        this.onetypeName = onetypeName;
    }
}

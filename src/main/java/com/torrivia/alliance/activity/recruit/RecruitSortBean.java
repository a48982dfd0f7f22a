/*
 * Groups RecruitBean entries under a key id and a key value; each accessor only reads or writes
 * its field, with no checks.
 */
package com.torrivia.alliance.activity.recruit;

import java.util.List;

public class RecruitSortBean {
    /**
     * Null until setChild is called; getChild returns this same list, not a copy.
     */
    private List<RecruitBean> child;
    private String keyId;
    private String keyValue;

    public List<RecruitBean> getChild() {
        return child;
    }

    public void setChild(List<RecruitBean> child) {
        this.child = child;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}

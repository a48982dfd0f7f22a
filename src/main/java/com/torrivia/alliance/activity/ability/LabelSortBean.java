/*
 * Groups labels under one heading. It holds a list of LabelBean, the heading's key value and an
 * open flag, and its getter and setter pass the list reference itself rather than a copy.
 */
package com.torrivia.alliance.activity.ability;

import java.util.List;

public class LabelSortBean {
    private List<LabelBean> capabilityTypeLabelDtoList;
    private String keyValue;
    /**
     * Starts false, as every boolean field does until set.
     */
    private boolean open;

    public List<LabelBean> getCapabilityTypeLabelDtoList() {
        return capabilityTypeLabelDtoList;
    }

    public void setCapabilityTypeLabelDtoList(List<LabelBean> capabilityTypeLabelDtoList) {
        this.capabilityTypeLabelDtoList = capabilityTypeLabelDtoList;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

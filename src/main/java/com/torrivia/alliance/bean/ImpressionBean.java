/*
 * Groups a dictionary name with a list of UserImpressionBean children. The result is two levels:
 * one named group holding many impression entries.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class ImpressionBean {

    private String dictName;
    private List<UserImpressionBean> dictSonList;

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public List<UserImpressionBean> getDictSonList() {
        return dictSonList;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getDictSonList.
     */
    public void setDictSonList(List<UserImpressionBean> dictSonList) {
        this.dictSonList = dictSonList;
    }
}

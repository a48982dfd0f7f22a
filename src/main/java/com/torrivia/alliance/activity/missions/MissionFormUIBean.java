/*
 * Holds a list of string-to-string maps under result, with a plain getter and setter. The list is
 * stored and returned as given and is null until set.
 */
package com.torrivia.alliance.activity.missions;

import java.util.List;
import java.util.Map;

public class MissionFormUIBean {
    private List<Map<String, String>> result;

    public List<Map<String, String>> getResult() {
        return result;
    }

    public void setResult(List<Map<String, String>> result) {
        this.result = result;
    }
}

/*
 * Holds one entry (id, display name, upper-cased pinyin, selection flag), builds lists of entries
 * from a JSON array and orders them by pinyin. getCollege and getLeague hand the array to the same
 * parser, so their results differ only by the array they are given. toString returns the name, so
 * any list widget that shows toString shows the name.
 */
package com.torrivia.alliance.activity.auth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CollegeBean implements Serializable {
    private String id;
    /**
     * Starts as an empty string rather than null, so a bean built by hand still compares normally;
     * parse overwrites it.
     */
    private String pinyin = "";
    private boolean select;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The name, as the search list shows it. */
    @Override
    public String toString() {
        return value;
    }

    public static List<CollegeBean> getCollege(JSONArray array) {
        return parse(array);
    }

    public static List<CollegeBean> getLeague(JSONArray array) {
        return parse(array);
    }

    /**
     * One bean per element, from its "id", "value" and "pinyin" (upper-cased, as LeagueBean does).
     */
    private static List<CollegeBean> parse(JSONArray array) {
        List<CollegeBean> list = new ArrayList<>();
        // A null array gives an empty list instead of an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (obj != null) {
                CollegeBean bean = new CollegeBean();
                // optString returns an empty string for a missing key, so parsed beans never hold
                // a null id or value.
                bean.setId(obj.optString("id"));
                bean.setValue(obj.optString("value"));
                // Upper-casing makes the pinyin sort ignore case: "beijing" and "Beijing" both
                // become "BEIJING".
                bean.setPinyin(obj.optString("pinyin").toUpperCase());
                list.add(bean);
            }
        }
        return list;
    }

    /** Orders beans by pinyin. */
    public static class ComparatorValues implements Comparator<CollegeBean> {
        @Override
        public int compare(CollegeBean a, CollegeBean b) {
            // String.valueOf turns a null pinyin into the text "null", so the comparison does not
            // throw.
            return String.valueOf(a.getPinyin()).compareTo(String.valueOf(b.getPinyin()));
        }
    }
}

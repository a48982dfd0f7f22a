/*
 * Holds a city's id, name and pinyin. toString returns the name, and ComparatorValues orders
 * cities by pinyin.
 */
package com.torrivia.alliance.activity.city;

import java.io.Serializable;
import java.util.Comparator;

public class CityBean implements Serializable {
    private String id;
    private String name;
    private String py;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    /** The name, which the search screen's list shows. */
    @Override
    public String toString() {
        return name;
    }

    /** Orders cities by pinyin. */
    public static class ComparatorValues implements Comparator<CityBean> {
        @Override
        public int compare(CityBean a, CityBean b) {
            // String.valueOf makes a null py compare as the text "null" instead of throwing. There
            // is no case folding, so "a" sorts after "Z".
            return String.valueOf(a.getPy()).compareTo(String.valueOf(b.getPy()));
        }
    }
}

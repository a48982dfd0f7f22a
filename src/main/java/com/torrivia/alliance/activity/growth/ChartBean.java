/*
 * Holds one chart bar, a title and a point value, and builds bar lists from a JSON array. All four
 * public factories run the same parse, so they differ only in name.
 */
package com.torrivia.alliance.activity.growth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChartBean {
    private float points;
    private String title;

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChartBean() {
    }

    public ChartBean(String title, double points) {
        this.title = title;
        this.points = (float) points;
    }

    public static List<ChartBean> getActionData(JSONArray array) {
        return parse(array);
    }

    public static List<ChartBean> getProfessionData(JSONArray array) {
        return parse(array);
    }

    public static List<ChartBean> getInterestData(JSONArray array) {
        return parse(array);
    }

    public static List<ChartBean> getSpecialtyData(JSONArray array) {
        return parse(array);
    }

    /**
     * One bar per element, from its "title" and "points"; no array gives no bars.
     */
    private static List<ChartBean> parse(JSONArray array) {
        List<ChartBean> list = new ArrayList<>();
        // A null array yields an empty list, and elements that are not objects are skipped. A
        // missing title gives an empty string, and missing or non-numeric points give 0; for
        // example, [{"title":"A","points":3.5}, 7] yields one bar A at 3.5.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                list.add(new ChartBean(obj.optString("title"), obj.optDouble("points", 0)));
            }
        }
        return list;
    }
}

package com.torrivia.alliance.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A college, department, major or company picked on the school screens: its id and its name.
 */
public class CollegeBean implements Serializable {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public static List<CollegeBean> getDepartMent(JSONArray array) {
        return parse(array);
    }

    public static List<CollegeBean> getMajor(JSONArray array) {
        return parse(array);
    }

    /**
     * A company list names its fields companyId and companyName (as GeneralSeletorActivity reads
     * the same list).
     */
    public static List<CollegeBean> getCompany(JSONArray array) {
        return parse(array, "companyId", "companyName");
    }

    /**
     * A missing array gives an empty list; each element gives one bean from its "id" and "value".
     */
    private static List<CollegeBean> parse(JSONArray array) {
        return parse(array, "id", "value");
    }

    private static List<CollegeBean> parse(JSONArray array, String idKey, String valueKey) {
        List<CollegeBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                CollegeBean bean = new CollegeBean();
                bean.setId(obj.optString(idKey));
                bean.setValue(obj.optString(valueKey));
                list.add(bean);
            }
        }
        return list;
    }
}

/*
 * Holds one organization or club entry for a letter-indexed list. It adds a logo, fan count and
 * activity count to the id, value and pinyin fields it inherits. getLeagueByJson2 turns a JSON
 * array into these beans and reduces each entry's pinyin to a single index character.
 */
package com.torrivia.alliance.activity.square;

import com.torrivia.alliance.activity.auth.CollegeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueBean extends CollegeBean {
    private static final long serialVersionUID = 1L;
    public static final int SECTION = 1;
    public static final int ITEM = 0;
    private int sectionType;
    private String logo;
    /**
     * The counts are kept as the strings the server sends and are not parsed to numbers.
     */
    private String fans;
    private String activityCount;

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    /**
     * Returns an empty list, not null, for a null or empty array; each element is read with
     * optJSONObject and used directly.
     */
    public static ArrayList<LeagueBean> getLeagueByJson2(JSONArray jsonArray) {
        ArrayList<LeagueBean> mList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jsonObject = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                String id = jsonObject.optString("id");
                String value = jsonObject.optString("value");
                String logo = jsonObject.optString("logo");
                String fans = jsonObject.optString("fans");
                String activityCount = jsonObject.optString("activityCount");
                // optString yields "" for a missing key, which the else branch turns into "#".
                // Otherwise only the first character is kept, e.g. "beijing" becomes "BEIJING" and
                // then "B".
                String pinyin = (jsonObject.optString("pinyin")).toUpperCase();
                if(pinyin.length() > 0){
                    pinyin = pinyin.substring(0,1);
                }else{
                    pinyin = "#";
                }
                LeagueBean bean = new LeagueBean();
                bean.setId(id);
                bean.setValue(value);
                bean.setLogo(logo);
                bean.setFans(fans);
                bean.setActivityCount(activityCount);
                char c = pinyin.charAt(0);//提取字符串的第一个字符
                // The character is kept only if it is an ASCII letter, code 65 to 90 or 97 to 122.
                // For example, "2" (50) or a CJK character (above 122) is replaced by "#".
                if(c<65 || c>122 || (c>90&&c<97)){//如果不在A-Z中则列入#
                    pinyin = "#";
                }
                bean.setPinyin(pinyin);
                mList.add(bean);
            }
            return mList;
        } else {
            return mList;
        }
    }
}

/*
 * Keeps the signed-in user and the chosen city as Gson JSON strings in a private preferences file
 * named alliance, behind one eagerly created instance. Setters write through with a synchronous
 * commit and update an in-memory copy; getters parse the stored JSON on first read and cache the
 * result. App.app must already be set when this class is first loaded, because the instance fields
 * open the preferences during class initialization.
 */
package com.torrivia.alliance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.bean.CityBean;
import com.torrivia.alliance.bean.UserInfoBean;

public class SharePreferenceUtils {
    private static String Infomation = "alliance";
    public static String userStr = "user";
    public static String cityStr = "city";
    private static SharePreferenceUtils instance = new SharePreferenceUtils();
    private UserInfoBean user;
    private CityBean cityBean;
    SharedPreferences sharedPreferences = App.app.getSharedPreferences(Infomation, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    public static SharePreferenceUtils getInstance() {
        return instance;
    }


    /**
     * commit blocks until the write finishes; its boolean result is ignored.
     */
    public void putString(String Key, String str) {
        editor.putString(Key, str);
        editor.commit();
    }

    /**
     * A string that Tools.isNull reports on also drops the cached user, so the next getUser reads
     * storage again. Other strings are stored without touching the cached user.
     */
    public void putUserString(String str) {
        if (Tools.isNull(str)) {
            user = null;
        }
        editor.putString(userStr, str);
        editor.commit();
    }


    public void putCityString(String str) {
        editor.putString(cityStr, str);
        editor.commit();
    }

    /**
     * Missing keys read as the empty string, which getUser and getCity treat as nothing stored.
     */
    public String getStr(String key) {
        return sharedPreferences.getString(key, "");
    }


    /**
     * A null user is stored as the empty string, so getUser later returns null.
     */
    public void setUser(UserInfoBean user) {

        if (user != null) {
            this.user = user;
            Gson gson = new Gson();
            getInstance().putUserString(gson.toJson(user));
        } else {
            this.user = null;
            Gson gson = new Gson();
            getInstance().putUserString("");
        }
    }
    public void setCity(CityBean cityBean) {
            this.cityBean = cityBean;
            Gson gson = new Gson();
            getInstance().putCityString(gson.toJson(cityBean));
    }

    /**
     * Parses the stored JSON only when no user is cached, and keeps the result. A parse error or
     * any other exception yields null rather than propagating.
     */
    public UserInfoBean getUser() {
        try {
            if (user == null) {
                if ("".equals(getStr(userStr))) {
                    return null;
                } else {
                    Gson gson =new Gson();
                    user = gson.fromJson(getStr(userStr), UserInfoBean.class);
                    return user;
                }
            } else {
                return user;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lazy parse and cache as getUser, for the city key.
     */
    public CityBean getCity() {
        try {
            if (cityBean == null) {
                if ("".equals(getStr(cityStr))) {
                    return null;
                } else {
                    Gson gson =new Gson();
                    cityBean = gson.fromJson(getStr(cityStr), CityBean.class);
                    return cityBean;
                }
            } else {
                return cityBean;
            }
        } catch (Exception e) {
            return null;
        }
    }
}

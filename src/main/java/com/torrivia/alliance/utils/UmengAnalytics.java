/*
 * Builds attribute maps for Umeng analytics events and sends events through MobclickAgent. The map
 * always carries the device model. When a user is stored, it also adds the user id and an empty
 * collegeName.
 */
package com.torrivia.alliance.utils;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengAnalytics {
    /**
     * Created on the first getInstance call; MoblieClick is static and needs no instance.
     */
    public static UmengAnalytics instace = null;

    public static UmengAnalytics getInstance() {
        if (instace == null) {
            instace = new UmengAnalytics();
        }
        return instace;
    }

    public HashMap<String, String> getHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phonemodel", Build.MODEL + "");
        if(SharePreferenceUtils.getInstance().getUser()!=null) {
            hashMap.put("userId", SharePreferenceUtils.getInstance().getUser().getUserId() + "");
            hashMap.put("collegeName", "");

        }
        return hashMap;
    }

    /**
     * 统计有数量的事件
     *
     * @param context
     * @param eventId 统计事件的Id
     * @param map     附带的参数
     */

    public static void MoblieClick(Context context, String eventId, HashMap<String, String> map) {
        // onEventValue records the event with the map's attributes and a numeric value of 0.
        MobclickAgent.onEventValue(context, eventId, map, 0);
    }


}

package com.torrivia.alliance.activity.main;

import standin.BackendServer;

/**
 * A small set of answers for the main screen's tabs: one featured activity on the home tab, one
 * hot post on the discover tab and the profile of the me tab (for the user SIGNED_IN).
 */
public final class TabData {
    /** A signed-in student, as the login stores it. */
    public static final String SIGNED_IN = "{\"userId\":\"7\",\"userType\":\"0\",\"accessToken\":\"tok\",\"status\":2,"
            + "\"nickName\":\"小明\",\"univOrCompanyId\":\"u1\",\"univOrCompanyName\":\"北方大学\"}";

    private TabData() {
    }

    public static void answer(BackendServer server) throws java.io.IOException {
        server.answer("/v1/activity/activity/activity/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"activityList\":[{"
                + "\"activityId\":\"a1\",\"activityName\":\"读书会\",\"activityTypeName\":\"校园活动\",\"adress\":\"图书馆\","
                + "\"campBeginTime\":\"2024-04-01 19:00:00\",\"campEndTime\":\"2024-04-01 21:00:00\",\"activityBeginYN\":\"0\"}]}}");
        server.answer("/v1/dynamic/dynamic/hotDynamic/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"dsInavDynamicPVOList\":[{"
                + "\"id\":\"p1\",\"sysFrontUserId\":\"u2\",\"nickName\":\"小刚\",\"sendContent\":\"篮球赛赢了\",\"univName\":\"北方大学\","
                + "\"sendTime\":\"2024-05-01\",\"thumbNum\":\"3\",\"commentNum\":\"2\",\"type\":\"0\",\"yesOrNO\":\"1\",\"yesOrNO2\":\"0\","
                + "\"sendImages1\":\"\",\"sendImages2\":\"\",\"sendImages3\":\"\",\"sendImages4\":\"\"}]}}");
        server.answer("/v1/dynamic/dynamic/focusDynamic/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"dsInavDynamicPVOList\":[]}}");
        server.answer("/v1/user/personal/center/info", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"nickName\":\"小明\","
                + "\"univOrCompanyName\":\"北方大学\",\"deptName\":\"计算机学院\",\"userType\":\"0\",\"status\":2,"
                + "\"creditOrFocus\":\"80\",\"energyOrFans\":\"15\",\"growthOrTrend\":\"42\",\"headPortrait\":\"\"}}");
    }
}

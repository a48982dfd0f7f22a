package com.torrivia.alliance.activity.dream;

import com.torrivia.alliance.utils.SharePreferenceUtils;

/**
 * Shared data of the workshop tests: a signed-in student and the replies the screens read.
 */
final class DreamTestData {
    static final String PLAYERS = "/v1/workshop/Workshop/player/list";
    static final String DO_PLAYER = "/v1/workshop/Workshop/doPlayer/save";
    static final String ONE = "/v1/workshop/Workshop/workshop/one";

    private DreamTestData() {
    }

    static void signInStudent() {
        SharePreferenceUtils.getInstance().putUserString(
                "{\"userId\":\"1\",\"userType\":\"0\",\"univOrCompanyId\":\"u9\",\"accessToken\":\"t\"}");
    }

    /** A success reply of the current screens carrying data. */
    static String ok(String data) {
        return "{\"code\":\"1\",\"message\":\"\",\"data\":" + data + "}";
    }

    /** workshop/one for workshop w1 of the given kind; adminYN "1" makes the user its admin. */
    static String workshop(String kind, String adminYN) {
        return ok("{\"id\":\"w1\",\"kind\":\"" + kind + "\",\"status\":\"1\",\"adminYN\":\"" + adminYN + "\","
                + "\"phone\":\"13800138000\",\"adminId\":\"a5\",\"name\":\"Pixel Studio\",\"sysUnivName\":\"North U\","
                + "\"address\":\"Hall 3\",\"provinceName\":\"\",\"cityName\":\"\",\"townName\":\"\","
                + "\"introduction\":\"We draw games\",\"mianBusi\":\"Game art\",\"favoriteYN\":0,"
                + "\"labelList\":[{\"labelName\":\"Design\",\"labelId\":\"L1\"}]}");
    }
}

package com.torrivia.alliance.activity.resume;

import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.SharePreferenceUtils;

/**
 * Signs a user in as the sign-in screen stores one, for the older screens' tests.
 */
final class SharePreferenceUtilsHolder {

    private SharePreferenceUtilsHolder() {
    }

    static void signIn(String userJson) {
        SharePreferenceUtils.getInstance().putUserString(userJson);
        App.app.setUser(null);
    }
}

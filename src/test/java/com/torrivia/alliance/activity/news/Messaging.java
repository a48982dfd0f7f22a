package com.torrivia.alliance.activity.news;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Test helper: a fresh messaging stand-in for each test (no user, no conversations), and a
 * connected user, as the sign-in leaves it.
 */
public final class Messaging {

    private Messaging() {
    }

    public static void reset() {
        RongIM.getInstance().logout();
    }

    /** Connects with a token, as LoginActivity does after a sign-in; the main looper must run. */
    public static void connect() {
        RongIM.connect("rong-token", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}

/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: only the members the app calls, written from those calls. It keeps the connected user and
 * reports on the main thread.
 */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static String currentToken;

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * An empty token is refused; any other connects, and the token stands for the user.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    currentToken = token;
                    callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    public static String getCurrentToken() {
        return currentToken;
    }
}

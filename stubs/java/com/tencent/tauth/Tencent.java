/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), a service that
 * can't be had here: only the members the app calls, written from those calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's line to QQ. In this stand-in no QQ app or service can be reached, so a share ends at
 * once in onError, on the main thread, and no QQ screen ever returns a result.
 */
public class Tencent {
    /** Error code of a share that could not reach QQ. */
    private static final int ERROR_UNREACHABLE = -1;

    private final String appId;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Shares what params describe (keys from QQShare) to a QQ friend or to Qzone.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNREACHABLE, "QQ is not available (app " + appId + ")"));
            }
        });
    }

    /**
     * Passes an activity result from a QQ screen to the listener.
     *
     * @return true when the result came from QQ; never here, since no QQ screen is started
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        return false;
    }
}

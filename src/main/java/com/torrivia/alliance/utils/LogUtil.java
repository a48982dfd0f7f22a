/*
 * Sends error and debug messages to the Android log, but only while the DEBUG switch is on.
 */
package com.torrivia.alliance.utils;

import android.util.Log;

/**
 * Log wrapper; DEBUG switches the app's logging on or off.
 */
public class LogUtil {
    /**
     * Public and not final, so other code can turn all logging on or off while the app runs.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "alliance";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf means a null message is written as the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}

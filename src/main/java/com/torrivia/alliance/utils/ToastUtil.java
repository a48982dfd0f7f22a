/*
 * Shows a short toast with the application context, so callers need no activity and it works from
 * any screen.
 */
package com.torrivia.alliance.utils;

import android.widget.Toast;

import com.torrivia.alliance.application.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(App.app, resId, Toast.LENGTH_SHORT).show();
    }
}

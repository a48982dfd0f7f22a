package com.torrivia.alliance.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.torrivia.alliance.base.UnLineNotificationActivity;
import com.yanzhenjie.nohttp.NoHttp;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The application object. App.app is the global context the app's helpers use; the older screens
 * reach the same object as app.App.
 */
public class App extends com.torrivia.alliance.app.App {
    public static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        NoHttp.initialize(this);
        initMessaging();
    }

    /**
     * Messaging: arriving messages bring their sender's or group's name and portrait
     * (MyReceiveMessageListener), and a sign-in of the same user on another device opens the
     * notice that leads back to login.
     */
    private void initMessaging() {
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    Intent intent = new Intent(App.this, UnLineNotificationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The name of the process the context runs in, or null when it can't be found.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

package com.android.pc.ioc.a.demo;

import android.app.Application;

/**
 * The IoC demo's application: ViewManager uses {@link #app} as its Context. The demo is not
 * declared in the manifest, so app is set only if a manifest names this class.
 */
public class MeApplication extends Application {
    public static MeApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}

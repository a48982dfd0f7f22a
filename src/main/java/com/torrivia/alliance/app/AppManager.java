package com.torrivia.alliance.app;

/**
 * The activity stack as the older screens name it. It works on the one stack of
 * application.AppManager, where BaseActivity pushes every activity.
 */
public class AppManager extends com.torrivia.alliance.application.AppManager {
    private static AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }
}

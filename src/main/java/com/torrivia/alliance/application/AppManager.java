package com.torrivia.alliance.application;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of open activities. BaseActivity pushes each one as it is created.
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**
     * Finishes the activity on top of the stack.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity but the one on top.
     */
    public void finishOtherActivity() {
        while (activityStack.size() > 1) {
            activityStack.remove(0).finish();
        }
    }

    public void appExit() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}

/*
 * Tracks open activities in one process-wide stack, so code without a Context can find the screen
 * in front through currentActivity. BaseActivity pushes each screen when it is created and removes
 * it when it is destroyed.
 */
package com.lanmero.aiqing.robot;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open screens; the last one added is the current one.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}

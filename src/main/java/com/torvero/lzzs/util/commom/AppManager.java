package com.torvero.lzzs.util.commom;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the app's open screens (BaseActivity adds itself on create and removes itself on
 * destroy). The last one added is the top.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The screen opened last, or null when none is open.
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void killActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open screen of the given classes.
     */
    public void killActivity(Class<?>... cls) {
        List<Class<?>> classes = Arrays.asList(cls);
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (classes.contains(activity.getClass())) {
                killActivity(activity);
            }
        }
    }

    /**
     * Leaves the app by finishing every open screen.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            killActivity(activity);
        }
        activityStack.clear();
    }
}

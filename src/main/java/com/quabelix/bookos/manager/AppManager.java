package com.quabelix.bookos.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities. Screens add themselves in onCreate and are dropped when they are
 * finished through this class; activities that finished on their own are dropped on the next
 * lookup.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes the activity and removes it from the stack.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Closes the reader before a new one is opened on the chapter just bought.
     */
    public void finishReadActivity(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Closes the legacy reader before a new one is opened on the chapter just bought.
     */
    public void finishSreadActivity(Class<?> cls) {
        finishActivity(cls);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    /**
     * The most recently added open activity of the class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        dropFinished();
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The bottom open activity of the stack (the main screen in the normal flow), or null.
     */
    public Activity getFirstActivity() {
        dropFinished();
        return activityStack.isEmpty() ? null : activityStack.firstElement();
    }

    public boolean findActivity(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /**
     * Closes every activity above the first one, so the main screen is on top again.
     */
    public void cleanActivity() {
        Activity first = getFirstActivity();
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != first) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Back to the main screen: closes everything above it.
     */
    public void returnToHome(Context context) {
        cleanActivity();
    }

    /**
     * Leaves the app by finishing every activity.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }

    private void dropFinished() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }
}

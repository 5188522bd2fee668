/*
 * Tracks the app's live activities through lifecycle callbacks, in an order where the last element
 * is the one most recently created or resumed. Activities are added on create, moved to the end on
 * resume and removed on destroy. Callers ask for the top activity, check for a class, or finish
 * activities by class. init must run once before any activity is created, or those activities are
 * never tracked.
 */
package com.telvinex.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's activities that are alive, the one last brought to the front at the end (kept
 * through the lifecycle callbacks).
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * The order is kept as an invariant: the end of the list is the top.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the activities of this application (none are known before) */
    public void init(Application application) {
        // Any earlier entries are dropped; only activities created after this call are tracked.
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity still alive that was last created or brought to the front, or null */
    public Activity getTopActivity() {
        // With none alive this returns null, so callers need a fallback such as the application
        // context.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean hasActivity(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            // The match is on the exact class; subclasses do not count.
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity of this class */
    public void finishActivity(Class<? extends Activity> clazz) {
        // The loop runs over a copy, so the list changing while activities finish cannot disturb
        // it. The entries themselves leave only in onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity except those of the given classes */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        // With no arguments the kept list is empty and every tracked activity is finished.
        List<Class<? extends Activity>> kept = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(activities)) {
            if (!kept.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new activity is appended, which makes it the top until another one is created or
        // resumed.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an untracked activity does nothing.
        activities.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the one on top.
        if (activities.remove(activity)) {
            // It is re-added only if it was tracked, so resuming never adds an activity created
            // before init. For example, with [A, B], resuming A gives [B, A].
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

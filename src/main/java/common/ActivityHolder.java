/*
 * Tracks the foreground activity in one static field, set when an activity is created or resumed
 * and cleared when that same activity is destroyed. The static getters read that field, so every
 * instance of these callbacks updates the same value.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Holds the activity in front, kept current through the activity callbacks that AppController
 * registers, and hands out the activity and its WindowManager.
 */
public final class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before any activity is created, and again after the activity in this field is
     * destroyed.
     */
    private static Activity current;

    public static WindowManager getWindowManager() {
        // Needs a current activity; while current is null, this call throws a
        // NullPointerException.
        return current.getWindowManager();
    }

    public static Activity getActivity() {
        return current;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming covers a return to an earlier activity, which onActivityCreated alone would
        // miss.
        current = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the one held, so an activity that has already
        // taken its place stays.
        if (current == activity) {
            current = null;
        }
    }
}

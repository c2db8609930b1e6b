/*
 * Lifecycle callbacks keep one static, volatile reference to the resumed activity, readable from
 * any thread. Only resume and pause change it; every other event is ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the app's activity in the foreground (resumed), or null when none is. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile Activity resumedActivity;
    public final Application application;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if the paused activity is still the stored one, because when a new activity
        // resumes before the old one's pause arrives, that pause must not erase the new one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

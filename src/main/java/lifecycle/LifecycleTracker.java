package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the class name of the activity in front (currentScreen), so CallService can tell whether
 * the call screen is already showing when a second call comes in. It is null while no activity of
 * the app is resumed.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so there is one value for the whole process and it is read without a tracker
     * instance.
     */
    public static String currentScreen = null;

    @Override
    public final void onActivityResumed(Activity activity) {
        // Set on every resume, so it always names the activity resumed last.
        currentScreen = activity.getClass().getName();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Cleared only when the pausing activity is the one recorded, so a pause that arrives
        // after another activity's resume leaves that resume in place. The comparison is by class
        // name, so two instances of one class count as the same.
        if (activity.getClass().getName().equals(currentScreen)) {
            currentScreen = null;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}

package com.google.android.gms.dynamite;

import android.app.Activity;

/**
 * The app's lock-screen window settings of the call screen (API 27; moved here by the build).
 */
public final class a_2 {

    /** The activity shows over the lock screen. */
    public static void e(Activity activity) {
        // This affects only this activity and stays in effect until it is set back to false.
        activity.setShowWhenLocked(true);
    }

    /** The screen turns on when the activity starts. */
    public static void f(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}

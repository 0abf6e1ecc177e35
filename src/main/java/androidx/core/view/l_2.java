package androidx.core.view;

import android.app.Activity;

/**
 * The app's window step on leaving (moved here by the build; not part of AndroidX).
 */
public final class l_2 {

    /** Makes the translucent activity opaque (API 30), so its closing shows no window behind it. */
    public static void z(Activity activity) {
        // Activity.setTranslucent is public from API 30, so callers must run this only on such
        // hosts.
        activity.setTranslucent(false);
    }
}

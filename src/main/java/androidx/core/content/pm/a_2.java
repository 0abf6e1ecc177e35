package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * The app's shortcut helpers (moved here by the build; not part of AndroidX).
 */
public final class a_2 {

    /** A shortcut builder whose id is the given text (the label, for the group icon shortcut). */
    public static ShortcutInfo.Builder d(Context context, String id) {
        // The id keys the shortcut, so two shortcuts built with the same text replace each other.
        return b.b(context, id);
    }

    /**
     * Stands before each new ShortcutInfo in the callers. The platform's shortcut classes (API 25)
     * are always present on the hosts the app runs on, so there is nothing to prepare.
     */
    public static void n() {
    }
}

package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * The app's shortcut builder (moved here by the build; not part of AndroidX).
 */
public final class b {

    /** A builder for a launcher shortcut with the given id, e.g. number + "Call". */
    public static ShortcutInfo.Builder b(Context context, String id) {
        // ShortcutInfo.Builder needs API 25. Reusing an id updates that shortcut instead of adding
        // one.
        return new ShortcutInfo.Builder(context, id);
    }
}

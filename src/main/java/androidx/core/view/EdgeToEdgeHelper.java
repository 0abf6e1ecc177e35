package androidx.core.view;

import android.view.Window;

/**
 * The app's own edge-to-edge switch (ContactDetailActivity): the window draws under the system
 * bars, and the screen pads its content by the insets itself.
 */
public final class EdgeToEdgeHelper {

    public static void apply(Window window) {
        // With false, content is laid out under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}

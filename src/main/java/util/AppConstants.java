package util;

/**
 * Constants shared by the debug actions.
 */
public final class AppConstants {
    /** Log tag of the debug output. */
    public static final String TAG = "LogOutput";
}

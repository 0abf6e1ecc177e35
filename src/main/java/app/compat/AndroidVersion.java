/*
 * Holds the device's SDK level, computed once when the class initializes so every reader shares
 * one cached value. Reading it reflectively lets the class load where the Android build classes
 * are absent, which leaves the value null.
 */
package app.compat;

public abstract class AndroidVersion {

    public static final Integer sdkVersion = getSdkVersion();

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
    private static Integer getSdkVersion() {
        Object obj;
        Integer num = null;
        try {
            obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object) null);
        } catch (Throwable th) {
            obj = null;
        }
        boolean z = obj instanceof Integer;
        if (!z) {
            obj = null;
        }
        if (z) {
            if (((Number) obj).intValue() <= 0 ? false : true) {
                num = (Integer) obj;
            }
        }
        return num;
    }
}

/*
 * Mutable preference entry: key and value strings plus enabled, visible and locked flags, all
 * starting null or false.
 */
package app.model;

public final class Preference2 {
    public String key;
    public String value;
    public boolean enabled;
    public boolean visible;
    public boolean locked;

    public Preference2() {
        key = null;
        value = null;
        enabled = false;
        visible = false;
        locked = false;
    }
}

/*
 * Mutable record of four strings (key, value, alias, extra), all starting null.
 */
package app.model;

public final class KeyValueRecord {
    public String key;
    public String value;
    public String alias;
    public String extra;

    public KeyValueRecord() {
        key = null;
        value = null;
        alias = null;
        extra = null;
    }
}

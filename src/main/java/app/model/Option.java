/*
 * Mutable choice with a key, a label and a selected flag, starting null and false.
 */
package app.model;

public final class Option {
    public String key;
    public String label;
    public boolean selected;

    public Option() {
        key = null;
        label = null;
        selected = false;
    }
}

/*
 * Serializable theme choice: an int color, a label and a key, starting at 0 and null.
 */
package app.model;

import java.io.Serializable;

public final class ThemeOption implements Serializable {
    public int color;
    public String label;
    public String key;

    public ThemeOption() {
        color = 0;
        label = null;
        key = null;
    }
}

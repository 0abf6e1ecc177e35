/*
 * Immutable triple of a name, an android Typeface and a path, all final and set once by the
 * constructor.
 */
package app.model;

import android.graphics.Typeface;

public final class FontEntry {
    public final String name;
    public final Typeface typeface;
    public final String path;

    public FontEntry(String name, Typeface typeface, String path) {
        this.name = name;
        this.typeface = typeface;
        this.path = path;
    }
}

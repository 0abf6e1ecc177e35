/*
 * Serializable counters for frames, dropped, errors and warnings plus a label, all starting at 0
 * or null.
 */
package app.model;

import java.io.Serializable;

public final class Stats implements Serializable {
    public int frames;
    public int dropped;
    public String label;
    public int errors;
    public int warnings;

    public Stats() {
        frames = 0;
        dropped = 0;
        label = null;
        errors = 0;
        warnings = 0;
    }
}

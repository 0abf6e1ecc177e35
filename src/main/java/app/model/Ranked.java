/*
 * Mutable pairing of an int rank with a label, starting at 0 and null.
 */
package app.model;

public final class Ranked {
    public int rank;
    public String label;

    public Ranked() {
        rank = 0;
        label = null;
    }
}

/*
 * Holds a line, text and column. The constructor's zeroing is overwritten, so the fields end as
 * passed.
 */
package app.model;

public final class Marker {
    public int line;
    public String text;
    public int column;

    public Marker(int line, String text, int column) {
        this.line = 0;
        this.text = null;
        this.column = 0;
        this.line = line;
        this.text = text;
        this.column = column;
    }
}

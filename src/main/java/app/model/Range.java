/*
 * Serializable start/end range with a label and unit. Constructor arguments come in the order
 * start, end, label, unit, and start is not checked against end.
 */
package app.model;

import java.io.Serializable;

public final class Range implements Serializable {
    public int start;
    public String label;
    public int end;
    public String unit;

    public Range(int start, int end, String label, String unit) {
        this.start = 0;
        this.label = null;
        this.end = 0;
        this.unit = null;
        this.start = start;
        this.label = label;
        this.end = end;
        this.unit = unit;
    }
}

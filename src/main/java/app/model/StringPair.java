/*
 * Mutable pair of strings, first and second, both starting null, with a getter and setter for
 * each; it defines no equals or hashCode of its own.
 */
package app.model;

public final class StringPair {
    public String first;
    public String second;

    public StringPair() {
        first = null;
        second = null;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    public final void setFirst(String value) {
        first = value;
    }

    public final void setSecond(String value) {
        second = value;
    }
}

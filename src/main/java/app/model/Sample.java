/*
 * Serializable timed sample: a key, start and end times and a string value, exposed through plain
 * getters and setters.
 */
package app.model;

import java.io.Serializable;

public final class Sample implements Serializable {
    /**
     * Written only through setKey and not set in the constructor, so it stays null until assigned.
     */
    public String key;
    public long startTime;
    public long endTime;
    public String value;

    public Sample() {
        startTime = 0;
        endTime = 0;
        value = null;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final String getValue() {
        return value;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

/*
 * Serializable, mutable playback record: token, name, url, index, start and end times, volume and
 * repeat, with plain getters and setters and no equals.
 */
package app.model;

import java.io.Serializable;

public final class PlaybackState implements Serializable {
    /**
     * Has a setter only and is not assigned in the constructor, so it starts at the default null.
     */
    public String token;
    public String name;
    public String url;
    public int index;
    /**
     * Nothing keeps endTime at or after startTime, or volume and repeat within any range; the
     * setters store what they are given.
     */
    public long startTime;
    public long endTime;
    public int volume;
    public int repeat;

    public PlaybackState() {
        name = null;
        url = null;
        index = 0;
        startTime = 0;
        endTime = 0;
        volume = 0;
        repeat = 0;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final int getVolume() {
        return volume;
    }

    public final int getRepeat() {
        return repeat;
    }

    public final String getUrl() {
        return url;
    }

    public final String getName() {
        return name;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final int getIndex() {
        return index;
    }

    public final void setToken(String value) {
        token = value;
    }

    public final void setStartTime(long value) {
        startTime = value;
    }

    public final void setVolume(int value) {
        volume = value;
    }

    public final void setRepeat(int value) {
        repeat = value;
    }

    public final void setUrl(String value) {
        url = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setEndTime(long value) {
        endTime = value;
    }

    public final void setIndex(int value) {
        index = value;
    }
}

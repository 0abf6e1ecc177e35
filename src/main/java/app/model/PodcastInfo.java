/*
 * Serializable podcast summary with id, name, count, tag, and created and updated times, exposed
 * through plain getters and setters.
 */
package app.model;

import java.io.Serializable;

public final class PodcastInfo implements Serializable {
    /**
     * Only setId writes id. There is no getter, and the constructor leaves it at the default null.
     */
    public String id;
    public String name;
    public int count;
    public String tag;
    /**
     * created and updated start at 0; nothing here keeps updated at or after created.
     */
    public long created;
    public long updated;

    public PodcastInfo() {
        name = null;
        count = 0;
        tag = null;
        created = 0;
        updated = 0;
    }

    public final long getCreated() {
        return created;
    }

    public final String getTag() {
        return tag;
    }

    public final long getUpdated() {
        return updated;
    }

    public final int getCount() {
        return count;
    }

    public final String getName() {
        return name;
    }

    public final void setId(String value) {
        id = value;
    }

    public final void setCreated(long value) {
        created = value;
    }

    public final void setTag(String value) {
        tag = value;
    }

    public final void setUpdated(long value) {
        updated = value;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setName(String value) {
        name = value;
    }
}

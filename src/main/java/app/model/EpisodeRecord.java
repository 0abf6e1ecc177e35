/*
 * Serializable episode record with title, index, url, guid, publish time and duration, read and
 * written through plain accessors. Two records count as equal when title, index and url match.
 */
package app.model;

import java.io.Serializable;

public class EpisodeRecord implements Serializable {
    public String title;
    public int index;
    public String url;
    /**
     * Has a setter only and is left out of equals, so two records with different guids can still
     * be equal.
     */
    public String guid;
    /**
     * published and duration start at 0 and are stored as given, with no unit or range enforced
     * here.
     */
    public long published;
    public long duration;

    public EpisodeRecord() {
        title = null;
        index = 0;
        url = null;
        published = 0;
        duration = 0;
    }

    public final long getPublished() {
        return published;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Requires the same runtime class; a null title or url on both sides counts as a match.
     * Example: title "Ep", index 3 and url null on both, with different durations, returns true;
     * index 3 against 4 returns false at the index test.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else {
            EpisodeRecord otherItem = (EpisodeRecord) o;
            String thisTitle = this.title;
            if(thisTitle == null) {
                if(otherItem.title != null) {
                    return false;
                }
            } else if(!thisTitle.equals(otherItem.title)) {
                return false;
            }

            if(this.index != otherItem.index) {
                return false;
            }

            String thisUrl = this.url;
            if(thisUrl == null) {
                if(otherItem.url != null) {
                    return false;
                }
            } else if(!thisUrl.equals(otherItem.url)) {
                return false;
            }
            return true;
        }
    }

    public final void setGuid(String value) {
        guid = value;
    }

    public final void setPublished(long value) {
        published = value;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final void setUrl(String value) {
        url = value;
    }

    public final void setDuration(long value) {
        duration = value;
    }

    public final void setIndex(int value) {
        index = value;
    }
}

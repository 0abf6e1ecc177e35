/*
 * Serializable playlist entry with uri, name, position, added and last-played times and an artwork
 * url, exposed through plain getters and setters.
 */
package app.model;

import java.io.Serializable;

public final class PlaylistItem implements Serializable {
    /**
     * Can be written only with setUri. There is no getter, and the constructor skips it, so it
     * starts null.
     */
    public String uri;
    public String name;
    public int position;
    /**
     * addedAt and lastPlayed start at 0 until set, with no unit enforced here.
     */
    public long addedAt;
    public long lastPlayed;
    public String artworkUrl;

    public PlaylistItem() {
        name = null;
        position = 0;
        addedAt = 0;
        lastPlayed = 0;
        artworkUrl = null;
    }

    public final String getArtworkUrl() {
        return artworkUrl;
    }

    public final long getAddedAt() {
        return addedAt;
    }

    public final String getName() {
        return name;
    }

    public final int getPosition() {
        return position;
    }

    public final long getLastPlayed() {
        return lastPlayed;
    }

    public final void setUri(String value) {
        uri = value;
    }

    public final void setArtworkUrl(String value) {
        artworkUrl = value;
    }

    public final void setAddedAt(long value) {
        addedAt = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final void setLastPlayed(long value) {
        lastPlayed = value;
    }
}

/*
 * Serializable, mutable track metadata: title, artist, album, genre, composer, lyrics, track
 * number, path, duration, size, uri and file name. Every field has a setter, but only duration,
 * file name, path, size and track number have getters. The text tags are read through the public
 * fields.
 */
package app.model;

import java.io.Serializable;

public final class TrackInfo implements Serializable {
    /**
     * Not reset in the constructor, so title starts at the default null like the other strings.
     */
    public String title;
    public String artist;
    public String album;
    public String genre;
    public String composer;
    public String lyrics;
    /**
     * trackNumber, duration and size start at 0 and are stored unchecked by their setters.
     */
    public int trackNumber;
    public String path;
    public long duration;
    public long size;
    public String uri;
    public String fileName;

    public TrackInfo() {
        artist = null;
        album = null;
        genre = null;
        composer = null;
        lyrics = null;
        trackNumber = 0;
        path = null;
        duration = 0;
        size = 0;
        uri = null;
        fileName = null;
    }

    public final long getDuration() {
        return duration;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getPath() {
        return path;
    }

    public final long getSize() {
        return size;
    }

    public final int getTrackNumber() {
        return trackNumber;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final void setComposer(String value) {
        composer = value;
    }

    public final void setAlbum(String value) {
        album = value;
    }

    public final void setDuration(long value) {
        duration = value;
    }

    public final void setFileName(String value) {
        fileName = value;
    }

    public final void setPath(String value) {
        path = value;
    }

    public final void setUri(String value) {
        uri = value;
    }

    public final void setArtist(String value) {
        artist = value;
    }

    public final void setGenre(String value) {
        genre = value;
    }

    public final void setSize(long value) {
        size = value;
    }

    public final void setLyrics(String value) {
        lyrics = value;
    }

    public final void setTrackNumber(int value) {
        trackNumber = value;
    }
}

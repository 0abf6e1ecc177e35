/*
 * Serializable, mutable bag of library data: names, path, title, summary, token, category, note, a
 * modification time, a synced flag and many lists. The constructor starts every reference at null,
 * the time at 0 and the flag at false, so lists read null until a setter runs. Accessors store and
 * return list references directly, so a list passed to a setter stays shared with the caller.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MediaLibrary implements Serializable {
    public String name;
    public String displayName;
    public String path;
    /**
     * Each list field holds untyped elements; nothing here restricts what is added to them.
     */
    public ArrayList genres;
    public ArrayList images;
    public ArrayList folders;
    public ArrayList bookmarks;
    public String title;
    public ArrayList files;
    public ArrayList children;
    public ArrayList links;
    public ArrayList queue;
    public ArrayList history;
    public String summary;
    public String token;
    public ArrayList entries;
    public String category;
    /**
     * Has setLastModified but no getter, so the value is read through the field.
     */
    public long lastModified;
    /**
     * Only getSynced exists, so the flag is changed by writing the field directly.
     */
    public boolean synced;
    /**
     * Declared as List, but setTracks and setPlaylists accept only ArrayList, while getTracks and
     * getPlaylists return List.
     */
    public List tracks;
    public List playlists;
    public String note;

    public MediaLibrary() {
        name = null;
        displayName = null;
        path = null;
        genres = null;
        images = null;
        folders = null;
        bookmarks = null;
        title = null;
        files = null;
        children = null;
        links = null;
        queue = null;
        history = null;
        summary = null;
        token = null;
        entries = null;
        category = null;
        lastModified = 0;
        synced = false;
        tracks = null;
        playlists = null;
        note = null;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    public final void setNote(String value) {
        note = value;
    }

    /**
     * Stores the caller's list without copying, so later changes by the caller show through
     * getEntries.
     */
    public final void setEntries(ArrayList value) {
        entries = value;
    }

    public final void setFiles(ArrayList value) {
        files = value;
    }

    public final void setToken(String value) {
        token = value;
    }

    public final void setFolders(ArrayList value) {
        folders = value;
    }

    public final void setQueue(ArrayList value) {
        queue = value;
    }

    public final void setCategory(String value) {
        category = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setTracks(ArrayList value) {
        tracks = value;
    }

    public final void setGenres(ArrayList value) {
        genres = value;
    }

    public final void setBookmarks(ArrayList value) {
        bookmarks = value;
    }

    public final void setPlaylists(ArrayList value) {
        playlists = value;
    }

    public final void setImages(ArrayList value) {
        images = value;
    }

    public final void setHistory(ArrayList value) {
        history = value;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this library's
     * children.
     */
    public final ArrayList getChildren() {
        return children;
    }

    public final String getTitle() {
        return title;
    }

    public final ArrayList getLinks() {
        return links;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getPath() {
        return path;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getNote() {
        return note;
    }

    public final ArrayList getEntries() {
        return entries;
    }

    public final ArrayList getFiles() {
        return files;
    }

    public final ArrayList getFolders() {
        return folders;
    }

    public final ArrayList getQueue() {
        return queue;
    }

    public final String getCategory() {
        return category;
    }

    public final String getName() {
        return name;
    }

    public final List getTracks() {
        return tracks;
    }

    public final ArrayList getGenres() {
        return genres;
    }

    public final ArrayList getBookmarks() {
        return bookmarks;
    }

    public final List getPlaylists() {
        return playlists;
    }

    public final ArrayList getImages() {
        return images;
    }

    public final ArrayList getHistory() {
        return history;
    }

    public final boolean getSynced() {
        return synced;
    }

    public final void setChildren(ArrayList value) {
        children = value;
    }

    public final void setLastModified(long value) {
        lastModified = value;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final void setLinks(ArrayList value) {
        links = value;
    }

    public final void setSummary(String value) {
        summary = value;
    }

    public final void setPath(String value) {
        path = value;
    }
}

/*
 * Serializable, mutable record for one search. It holds the query and priority, paging fields,
 * counts, tag, category, source, filter and exclusion lists, language and region, time values,
 * text fields, an error message, result items, and music fields. Most fields have a getter and
 * setter pair; the rest are reached through the public fields. The constructor resets priority
 * through items; genre, artist, albums, playlists, podcasts and version stay at the default null.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class SearchResult implements Serializable {
    /**
     * setPriority stores any int; no range is checked.
     */
    public int priority;
    public String query;
    /**
     * pageSize, pageCount, cursor, totalCount and resultCount have no accessors, so they are read
     * and written through the fields.
     */
    public int pageSize;
    public int pageCount;
    public String cursor;
    public int totalCount;
    public int resultCount;
    /**
     * The five list fields start null, so getTags and the other list getters return null until a
     * setter runs.
     */
    public ArrayList tags;
    public ArrayList categories;
    public ArrayList sources;
    public ArrayList filters;
    public ArrayList exclusions;
    public String language;
    public String region;
    /**
     * timestamp and duration are longs that start at 0, with no unit enforced here.
     */
    public long timestamp;
    public long duration;
    public String author;
    public String title;
    public String subtitle;
    public String summary;
    public String description;
    public String keywords;
    /**
     * hasMore has no accessor; offset has a setter but no getter.
     */
    public boolean hasMore;
    public int offset;
    /**
     * sessionToken has no accessor, and notes has only getNotes.
     */
    public String sessionToken;
    public String notes;
    public String lastError;
    public ArrayList items;
    /**
     * The music fields and version have getters only, so code fills them by assigning the fields
     * directly.
     */
    public String genre;
    public String artist;
    public ArrayList albums;
    public ArrayList playlists;
    public ArrayList podcasts;
    public String version;

    public SearchResult() {
        priority = 0;
        query = null;
        pageSize = 0;
        pageCount = 0;
        cursor = null;
        totalCount = 0;
        resultCount = 0;
        tags = null;
        categories = null;
        sources = null;
        filters = null;
        exclusions = null;
        language = null;
        region = null;
        timestamp = 0;
        duration = 0;
        author = null;
        title = null;
        subtitle = null;
        summary = null;
        description = null;
        keywords = null;
        hasMore = false;
        offset = 0;
        sessionToken = null;
        notes = null;
        lastError = null;
        items = null;
    }

    /**
     * Keeps the caller's list reference, so items stays shared with whoever built it.
     */
    public final void setItems(ArrayList value) {
        items = value;
    }

    public final void setLanguage(String value) {
        language = value;
    }

    public final void setDuration(long value) {
        duration = value;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final void setSummary(String value) {
        summary = value;
    }

    public final void setSubtitle(String value) {
        subtitle = value;
    }

    public final void setKeywords(String value) {
        keywords = value;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final void setPriority(int value) {
        priority = value;
    }

    public final void setAuthor(String value) {
        author = value;
    }

    public final void setQuery(String value) {
        query = value;
    }

    public final void setFilters(ArrayList value) {
        filters = value;
    }

    public final void setLastError(String value) {
        lastError = value;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final void setTags(ArrayList value) {
        tags = value;
    }

    public final void setExclusions(ArrayList value) {
        exclusions = value;
    }

    public final void setCategories(ArrayList value) {
        categories = value;
    }

    public final void setSources(ArrayList value) {
        sources = value;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    public final void setRegion(String value) {
        region = value;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this record.
     */
    public final ArrayList getItems() {
        return items;
    }

    public final String getLanguage() {
        return language;
    }

    public final long getDuration() {
        return duration;
    }

    public final String getDescription() {
        return description;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getKeywords() {
        return keywords;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getQuery() {
        return query;
    }

    public final ArrayList getFilters() {
        return filters;
    }

    public final String getLastError() {
        return lastError;
    }

    public final String getTitle() {
        return title;
    }

    public final ArrayList getTags() {
        return tags;
    }

    public final ArrayList getExclusions() {
        return exclusions;
    }

    public final ArrayList getCategories() {
        return categories;
    }

    public final ArrayList getSources() {
        return sources;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getArtist() {
        return artist;
    }

    public final String getVersion() {
        return version;
    }

    public final String getGenre() {
        return genre;
    }

    public final ArrayList getAlbums() {
        return albums;
    }

    public final ArrayList getPlaylists() {
        return playlists;
    }

    public final ArrayList getPodcasts() {
        return podcasts;
    }

    public final String getNotes() {
        return notes;
    }

    public final String getRegion() {
        return region;
    }
}

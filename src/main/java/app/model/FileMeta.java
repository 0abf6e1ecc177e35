/*
 * Serializable, mutable file metadata: uuid, name, size, width, height, path, modification time,
 * rating and MIME type, with plain getters and setters. Nothing validates the values; sizes,
 * dimensions and ratings are stored as given, including negatives.
 */
package app.model;

import java.io.Serializable;

public final class FileMeta implements Serializable {
    /**
     * Reachable only through setUuid, since uuid has no getter. mime has neither accessor, so it
     * is read and written through the public field.
     */
    public String uuid;
    public String name;
    public long size;
    public int width;
    public int height;
    public String path;
    public long modified;
    public int rating;
    public String mime;

    public FileMeta() {
        name = null;
        size = 0;
        width = 0;
        height = 0;
        path = null;
        modified = 0;
        rating = 0;
        mime = null;
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final String getPath() {
        return path;
    }

    public final long getModified() {
        return modified;
    }

    public final int getRating() {
        return rating;
    }

    public final void setUuid(String value) {
        uuid = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setSize(long value) {
        size = value;
    }
    public final void setWidth(int value) {
        width = value;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final void setPath(String value) {
        path = value;
    }

    public final void setModified(long value) {
        modified = value;
    }

    public final void setRating(int value) {
        rating = value;
    }
}

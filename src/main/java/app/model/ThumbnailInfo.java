/*
 * Mutable thumbnail record with last access time, path, hash, width and height, all starting at 0
 * or null.
 */
package app.model;

public final class ThumbnailInfo {
    public long lastAccess;
    public String path;
    public String hash;
    public int width;
    public int height;

    public ThumbnailInfo() {
        long valueZero = 0;
        lastAccess = valueZero;
        path = null;
        hash = null;
        width = 0;
        height = 0;
    }
}

/*
 * Serializable, mutable file-like item with name, size, path, MIME type, checksum, modification
 * time, flags and key, exposed through plain getters and setters. Two items count as equal when
 * name, path and checksum match; the other fields are ignored.
 */
package app.model;

import java.io.Serializable;

public class BaseItem implements Serializable {
    /**
     * Has no getter and is not part of equals; it is written through setKey or the field.
     */
    public String key;
    public String name;
    public long size;
    public String path;
    public String mimeType;
    public String checksum;
    /**
     * Like size and flags, modified plays no part in equals.
     */
    public long modified;
    public int flags;

    public BaseItem() {
        name = null;
        size = 0;
        path = null;
        mimeType = null;
        checksum = null;
        modified = 0;
        flags = 0;
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final String getPath() {
        return path;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    /**
     * Requires the exact same runtime class, so a DirectoryItem never equals a plain BaseItem, and
     * a null on both sides counts as a match. Example: name "a", path "/d/a" and checksum null on
     * both, with sizes 10 and 20, gives true; setting one checksum to "x" gives false at the
     * checksum test.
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
            BaseItem otherItem = (BaseItem) o;
            String thisName = this.name;
            if(thisName == null) {
                if(otherItem.name != null) {
                    return false;
                }
            } else if(!thisName.equals(otherItem.name)) {
                return false;
            }
            String thisPath = this.path;
            if(thisPath == null) {
                if(otherItem.path != null) {
                    return false;
                }
            } else if(!thisPath.equals(otherItem.path)) {
                return false;
            }
            String thisChecksum = this.checksum;
            if(thisChecksum == null) {
                if(otherItem.checksum != null) {
                    return false;
                }
            } else if(!thisChecksum.equals(otherItem.checksum)) {
                return false;
            }
            return true;
        }
    }

    public final long getModified() {
        return modified;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setKey(String value) {
        key = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setPath(String value) {
        path = value;
    }

    public final void setMimeType(String value) {
        mimeType = value;
    }

    public final void setChecksum(String value) {
        checksum = value;
    }

    public final void setModified(long value) {
        modified = value;
    }

    public final void setFlags(int value) {
        flags = value;
    }
}

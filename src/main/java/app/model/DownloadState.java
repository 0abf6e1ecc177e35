package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable download progress; nothing here keeps downloadedBytes at or below totalBytes.
 */
public final class DownloadState implements Serializable {
    public long totalBytes;
    public long downloadedBytes;
    public String url;
    public String etag;
    public String checksum;
    public String localPath;
    public int retries;
    public int priority;
    public int attempts;
    public int errorCode;
    /**
     * State and errorCode start at zero; their values have no getters or setters here.
     */
    public int state;
    public boolean paused;
    public boolean cancelled;
    public boolean finished;
    /**
     * As a contact group entry (ContactUtils.loadGroups): downloadedBytes is the group _ID, url
     * the title, etag / checksum the account name / type, localPath the system id, totalBytes the
     * member count, attempts / errorCode the icon number / colour, priority the order number,
     * state the group_visible flag, cancelled checked, paused favorites, finished an organization
     * group; the fields below have no other field.
     */
    public boolean locked;
    public long rowId;
    public boolean isDefaultGroup;
    /** GROUP_INFO row of the group's icon setting. */
    public String settingId;
    /** The group's members (ContactEntry), for the group cache. */
    public List members;

    public DownloadState() {
        totalBytes = 0;
        downloadedBytes = 0;
        url = null;
        etag = null;
        checksum = null;
        localPath = null;
        retries = 0;
        priority = 0;
        attempts = 0;
        errorCode = 0;
        state = 0;
        paused = false;
        cancelled = false;
        finished = false;
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final String getUrl() {
        return url;
    }

    public final void setEtag(String value) {
        etag = value;
    }

    public final void setChecksum(String value) {
        checksum = value;
    }

    public final void setDownloadedBytes(long value) {
        downloadedBytes = value;
    }

    public final void setRetries(int value) {
        retries = value;
    }

    public final void setTotalBytes(long value) {
        totalBytes = value;
    }

    public final void setPaused(boolean value) {
        paused = value;
    }

    public final void setLocalPath(String value) {
        localPath = value;
    }

    public final String getTitle() {
        return url;
    }

    public final long getId() {
        return downloadedBytes;
    }

    public final long getSourceId() {
        return rowId;
    }
}

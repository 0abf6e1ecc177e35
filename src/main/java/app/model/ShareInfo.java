/*
 * Serializable record of host, share, user, password and domain strings plus a timestamp, with
 * plain getters and setters. Three extra getters read the same fields under other names, so
 * setHost, setShare and setPassword also fill what those getters return.
 */
package app.model;

import java.io.Serializable;

public final class ShareInfo implements Serializable {
    public String host;
    public String share;
    public String user;
    /**
     * password has a setter, but its only getter is getThumbnailUri; timestamp likewise has only
     * setTimestamp.
     */
    public String password;
    public String domain;
    public long timestamp;

    public ShareInfo() {
        host = null;
        share = null;
        user = null;
        password = null;
        domain = null;
        timestamp = 0;
    }

    public final String getDomain() {
        return domain;
    }

    public final String getHost() {
        return host;
    }

    public final String getShare() {
        return share;
    }

    public final String getUser() {
        return user;
    }

    public final void setDomain(String value) {
        domain = value;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    public final void setPassword(String value) {
        password = value;
    }

    public final void setHost(String value) {
        host = value;
    }

    public final void setShare(String value) {
        share = value;
    }

    public final void setUser(String value) {
        user = value;
    }

    /** As a contact's photo and ringtone row: password is the photo URI. */
    public final String getThumbnailUri() {
        return password;
    }

    /** host is the ringtone URI. */
    public final String getRingtoneUri() {
        return host;
    }

    /** share is the ringtone name. */
    public final String getRingtoneName() {
        return share;
    }
}

package app.model;

import java.io.Serializable;

/**
 * Boolean flags are not set in the constructor and so default to false.
 */
public final class ConnectionConfig implements Serializable {
    public int version;
    public String label;
    public String host;
    public int retryCount;
    public int timeout;
    public boolean secure;
    public boolean enabled;
    public boolean visible;
    public boolean locked;
    /** BLOCK_CALL.METHOD: how a blocked call is ended. */
    public int method;
    /** A blocked call is kept out of the call log. */
    public boolean skipCallLog;

    public ConnectionConfig() {
        version = 0;
        label = null;
        host = null;
        retryCount = 0;
        timeout = 0;
    }
}

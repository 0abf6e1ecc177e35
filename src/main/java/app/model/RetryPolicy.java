/*
 * Serializable retry settings: an attempt count, a delay in milliseconds and a factor, all
 * starting at 0.
 */
package app.model;

import java.io.Serializable;

public final class RetryPolicy implements Serializable {
    public int attempts;
    public long delayMillis;
    public int factor;

    public RetryPolicy() {
        attempts = 0;
        delayMillis = 0;
        factor = 0;
    }
}

package common;

import app.executor.ExecutorDefaults;

/**
 * Value of ExecutorDefaults.defaultExecutor; code tells the defaults apart.
 */
public final class BaseFragment implements ExecutorDefaults {
    /**
     * Set once. equals is not overridden, so instances compare by identity even when their codes
     * match.
     */
    public final int code;

    public BaseFragment(int code) {
        this.code = code;
    }
}

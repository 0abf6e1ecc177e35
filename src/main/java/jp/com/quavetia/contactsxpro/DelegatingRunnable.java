/*
 * Runs for a CallLogRestoreTask and, in every mode, passes the task's restoreSucceeded flag to its
 * showRestoreResult.
 */
package jp.com.quavetia.contactsxpro;

public final class DelegatingRunnable implements Runnable {

    public final CallLogRestoreTask target;
    public final int mode;

    public DelegatingRunnable(CallLogRestoreTask target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The flag is read when run executes, not when the runnable is built, so it shows
                // the task's value at that moment.
                target.showRestoreResult(target.restoreSucceeded);
                break;
            }
            default: {
                target.showRestoreResult(target.restoreSucceeded);
                break;
            }
        }
    }
}

/*
 * Holds one final reference to a BackUpCallLogsActivity so it can be passed along.
 */
package jp.com.quavetia.contactsxpro;

public final class BackUpCallLogsActivityRef {
    public final BackUpCallLogsActivity activity;

    public BackUpCallLogsActivityRef(BackUpCallLogsActivity activity) {
        this.activity = activity;
    }
}

package jp.com.quavetia.contactsxpro;

/**
 * Handler told when a ContactTaskRunnable job it was handed is done (MultiActionHandler).
 */
public interface MenuActionHandler {
    /** The job it was handed to is done (ContactTaskRunnable 11). */
    void onDone();
}

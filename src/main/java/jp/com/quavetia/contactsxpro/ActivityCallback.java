/*
 * Pairs an activity with a request code as a ResultCallback, storing both and declaring no methods
 * of its own.
 */
package jp.com.quavetia.contactsxpro;

import jp.com.quavetia.contactsxpro.ResultCallback;

public final class ActivityCallback implements ResultCallback {
    public final int requestCode;
    public final AdAppCompatActivity activity;

    public ActivityCallback(AdAppCompatActivity adAppCompatActivity, int i) {
        activity = adAppCompatActivity;
        requestCode = i;
    }
}

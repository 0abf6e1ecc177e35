/*
 * Handles a result returned to MainActivity by reloading its contacts when the launched screen
 * finished with RESULT_OK; cancelled or other results leave the list as it is.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import util.ContactUtils;

public final class MainActivityResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int mode;
    public final MainActivity activity;

    public MainActivityResultCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // Mode 0 and every other mode take the same action, so the mode value does not change the
        // outcome.
        switch (mode) {
            case 0:
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    ContactUtils.reloadContacts(activity);
                }
                break;
            default:
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    ContactUtils.reloadContacts(activity);
                }
        }
    }
}

/*
 * Handles the answer to a permission dialog. When lastClickTime is 0, it opens this app's details
 * screen in system settings and finishes the activity, at most once per second. Any other value
 * only finishes the activity.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;

public final class PermissionDialogListener implements DialogInterface.OnClickListener{
    public final int lastClickTime;
    public final PermissionCheckActivity activity;
    public PermissionDialogListener(final PermissionCheckActivity owner, final int selectedIndex){
        lastClickTime=selectedIndex;
        activity=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int index) {
        switch (lastClickTime) {
            case 0:
                // Uses the activity's lastRequestTime: a tap 600 ms after the last launch does
                // nothing and leaves the activity open, while a tap after 1000 ms or more goes
                // ahead.
                if (SystemClock.elapsedRealtime() - activity.lastRequestTime >= 1000) {
                    activity.lastRequestTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                    // Settings is started in its own task because this activity finishes right
                    // after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                activity.finish();
                break;
        }
    }

}

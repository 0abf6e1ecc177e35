package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import util.ContactUtils;

/**
 * Buttons of the permission screen: mode 0 (start) asks for the permissions still missing, or goes
 * on when none is; any other mode (open app info) opens this app's settings page, and coming back
 * from it (request code 1234) checks again.
 */
public final class PermissionButtonListener implements View.OnClickListener {
    /**
     * 0 asks for the missing permissions; any other value opens this app's settings page.
     */
    public final int mode;
    public final PermissionCheckActivity activity;

    public PermissionButtonListener(PermissionCheckActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Both modes share one debounce time on the activity, so a tap on either button blocks the
     * other for a second.
     */
    @Override
    public final void onClick(View v) {
        PermissionCheckActivity activity = this.activity;
        // Taps within 1000 ms of the last accepted one are ignored, as in PermissionDialogListener.
        if (SystemClock.elapsedRealtime() - activity.lastRequestTime < 1000) {
            return;
        }
        // The time is stored before the request or the settings page starts, so repeat taps are
        // dropped even while those are slow to appear.
        activity.lastRequestTime = SystemClock.elapsedRealtime();
        switch (mode) {
            case 0:
                // Each element must be a String, because toArray with a String[] throws
                // ArrayStoreException on any other type.
                final ArrayList missingPermissionsList = ContactUtils.getMissingPermissions(activity);
                if (missingPermissionsList.isEmpty()) {
                    activity.onPermissionsGranted();
                } else {
                    // 614614 ties this request to onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity,
                            (String[]) missingPermissionsList.toArray(new String[missingPermissionsList.size()]),
                            614614);
                }
                return;
            default:
                // The "package:" URI picks this app's own details page, not the general settings
                // list.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                // 1234 is the code the return from this page is recognised by; change it in both
                // places together.
                activity.startActivityForResult(intent, 1234);
                return;
        }
    }
}

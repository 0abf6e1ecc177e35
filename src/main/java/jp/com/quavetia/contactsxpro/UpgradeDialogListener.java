package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

/**
 * Buttons of the update prompt shown when a contact shortcut is opened by an outdated app: mode 0
 * opens this app's store page, any other mode closes the activity.
 */
public final class UpgradeDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ShortcutDetailActivity activity;

    public UpgradeDialogListener(ShortcutDetailActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // A second tap within one second of the last accepted one is ignored.
                if (SystemClock.elapsedRealtime() - activity.contactId < 1000) {
                    return;
                }
                activity.contactId = SystemClock.elapsedRealtime();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.com.quavetia.contactsxpro")));
                // The activity closes after opening the store, so the prompt leads nowhere else.
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}

/*
 * Dialog handler on the shortcut detail screen. which 0 opens the app's store listing through a
 * market URI and closes the screen, and any other value only closes it.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

public final class ShortcutDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ShortcutDetailActivity activity;

    public ShortcutDialogClickListener(ShortcutDetailActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch (which) {
            case 0:
                // contactId holds the elapsedRealtime of the last accepted tap. A tap at 1400 ms
                // after one at 1000 ms differs by 400, which is under 1000, so it is ignored.
                // elapsedRealtime does not move with wall-clock changes.
                if (SystemClock.elapsedRealtime() - activity.contactId < 1000) {
                    return;
                }
                activity.contactId = SystemClock.elapsedRealtime();

                final Uri uri1 = Uri.parse("market://details?id=jp.com.quavetia.contactsxpro");

                final Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                activity.startActivity(intent1);
                activity.finish();

                break;
            default:
                activity.finish();

                break;
        }
    }
}

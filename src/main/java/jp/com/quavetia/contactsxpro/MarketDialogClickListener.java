/*
 * Answers the store dialog on the start activity: action 0 opens the app's store details page and
 * closes the activity, and any other action only closes it.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

public final class MarketDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final StartActivity activity;

    public MarketDialogClickListener(StartActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                StartActivity startActivity = this.activity;
                // defaultId holds the time of the last accepted tap, and taps within 1000 ms of it
                // are ignored; for example, a tap at 1500 after one at 1000 does nothing.
                if (SystemClock.elapsedRealtime() - startActivity.defaultId >= 1000) {
                    startActivity.defaultId = SystemClock.elapsedRealtime();
                    startActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.com.quavetia.contactsxpro")));
                    startActivity.finish();
                    return;
                }
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}

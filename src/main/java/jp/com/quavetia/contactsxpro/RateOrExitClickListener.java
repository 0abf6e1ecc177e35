/*
 * Handles the buttons of a dialog shown by TStartActivity. Mode 0 opens the app's store page and
 * then closes the activity; any other mode just finishes it.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

public final class RateOrExitClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final TStartActivity activity;

    public RateOrExitClickListener(TStartActivity activity,int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                // ignore taps within one second of the last one
                if (SystemClock.elapsedRealtime() - activity.mLastClickTime < 1000) {
                    break;
                }
                // The timestamp lives on the activity, so the one-second guard covers every
                // listener created for it. A repeat tap inside that second neither opens the store
                // nor closes anything.
                activity.mLastClickTime = SystemClock.elapsedRealtime();
                String StoreID = "jp.com.quavetia.contactsxpro";
                // A market: URI resolves only when a store app is installed; otherwise
                // startActivity throws.
                Uri uri = Uri.parse("market://details?id=" + StoreID);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    // no app can open the store link; the activity is simply closed below
                }
                activity.finishAfterTransition();
                // Passing 0 and 0 turns off the window animation for this close.
                activity.overridePendingTransition(0, 0);
                break;
            default:
                activity.finish();
        }
    }
}

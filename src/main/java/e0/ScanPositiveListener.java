package e0;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Yes" of the no-scanner prompt: the store page of the preferred scanner app opens, and the scan
 * screen closes.
 */
public final class ScanPositiveListener implements DialogInterface.OnClickListener {
    public final ScanHelper scanHelper;

    public ScanPositiveListener(ScanHelper scanHelper) {
        this.scanHelper = scanHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + scanHelper.targetPackages.get(0)));
        // Without a store app the market: URI has no handler. The exception is only logged, and
        // the screen still closes below.
        try {
            scanHelper.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        scanHelper.activity.finish();
    }
}

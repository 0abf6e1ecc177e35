package e0;

import android.content.DialogInterface;

/** "No" of the no-scanner prompt: the scan screen closes. */
public final class ScanNegativeListener implements DialogInterface.OnClickListener {
    public final ScanHelper scanHelper;

    public ScanNegativeListener(ScanHelper scanHelper) {
        this.scanHelper = scanHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Declining the install leaves nothing to scan with, so the scan screen closes.
        scanHelper.activity.finish();
    }
}

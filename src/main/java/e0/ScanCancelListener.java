package e0;

import android.content.DialogInterface;

/** The no-scanner prompt went away without an answer: the scan screen closes. */
public final class ScanCancelListener implements DialogInterface.OnCancelListener {
    public final ScanHelper scanHelper;

    public ScanCancelListener(ScanHelper scanHelper) {
        this.scanHelper = scanHelper;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Back or a tap outside cancels the prompt, and that ends the scan the same way as the No
        // button does.
        scanHelper.activity.finish();
    }
}

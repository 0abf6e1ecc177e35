package e0;

import android.app.Activity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;

/**
 * Settings of the legacy QR scan (ReadQRActivity): the external scanner apps that take the ZXing
 * SCAN intent, in order of preference, the extras sent with it and the prompt shown when none is
 * installed.
 */
public final class ScanHelper {
    /** Only QR codes carry the MECARD/MEMORY/CX contact formats that are read. */
    public static final Collection<String> barcodeFormats = Collections.singletonList("QR_CODE");

    public final Activity activity;
    public final List<String> targetPackages;
    public final Map<String, Object> extraValues;
    public final String dialogMessage;
    public final String buttonYes;
    public final String buttonNo;

    public ScanHelper(Activity activity) {
        this.activity = activity;
        // ScanPositiveListener opens the store page of entry 0, so this list must never be empty.
        this.targetPackages = Collections.singletonList("com.google.zxing.client.android");
        this.extraValues = new HashMap<>();
        // Matches barcodeFormats, so the scanner app looks only for QR codes.
        this.extraValues.put("SCAN_FORMATS", "QR_CODE");
        this.dialogMessage = activity.getString(R.string.noBarcodeScannerMess);
        this.buttonYes = activity.getString(android.R.string.yes);
        this.buttonNo = activity.getString(android.R.string.no);
    }
}

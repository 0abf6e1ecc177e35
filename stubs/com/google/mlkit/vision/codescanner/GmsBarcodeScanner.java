/*
 * Stand-in for the ML Kit code scanner client (com.google.mlkit.vision.codescanner.GmsBarcodeScanner): no scanner
 * is installed here, so each scan fails. The task is the real one from com.google.android.gms:play-services-tasks.
 */
package com.google.mlkit.vision.codescanner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;

public final class GmsBarcodeScanner {

    public Task<Barcode> startScan() {
        return Tasks.forException(new UnsupportedOperationException("No barcode scanner is available."));
    }
}

/*
 * Stand-in for the ML Kit code scanner (com.google.mlkit.vision.codescanner.GmsBarcodeScanning, served as
 * com.google.android.gms:play-services-code-scanner). The served one needs Google Play services and ML Kit's start-up
 * at run time and fails under Robolectric; this one hands out a scanner that reports that no scanner is available.
 */
package com.google.mlkit.vision.codescanner;

import android.content.Context;

public final class GmsBarcodeScanning {

    public static GmsBarcodeScanner getClient(Context context) {
        return new GmsBarcodeScanner();
    }
}

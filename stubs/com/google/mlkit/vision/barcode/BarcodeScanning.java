/*
 * Stand-in for ML Kit's barcode scanning entry point (com.google.mlkit.vision.barcode.BarcodeScanning). Its client
 * reads codes with ZXing (com.google.zxing:core), which does that work here.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}

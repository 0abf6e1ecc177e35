/*
 * Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode.BarcodeScanning, served as
 * com.google.mlkit:barcode-scanning with a native decoder that does not run under Robolectric). The decoding hands
 * on to ZXing core (com.google.zxing:core), which reads the QR codes in the picture.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}

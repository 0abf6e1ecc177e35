/*
 * Stand-in for the ML Kit barcode result (com.google.mlkit.vision.barcode.common.Barcode). The scanner stand-in
 * finds none; a test makes its own with the text it holds.
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}

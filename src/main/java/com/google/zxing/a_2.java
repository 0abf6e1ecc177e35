package com.google.zxing;

import android.os.VibrationEffect;

/**
 * The app's key-press vibration (API 26; moved here by the build).
 */
public final class a_2 {

    /** One 200 ms pulse at the default strength, as the key vibration before API 26. */
    public static VibrationEffect e() {
        // A new effect is made on each call. DEFAULT_AMPLITUDE leaves the strength to the device.
        return VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}

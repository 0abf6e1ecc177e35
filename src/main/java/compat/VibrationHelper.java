package compat;

import android.os.VibrationEffect;

/**
 * API 26 vibration calls kept apart from callers that still run on older versions (ContactDbTask
 * 20, the call-timer warning).
 */
public final class VibrationHelper {

    /** The pattern played once (no repeat): off, on, off, on... durations in milliseconds. */
    public static VibrationEffect createWaveform(long[] timings) {
        // -1 is the repeat index for "no repeat", so the pattern plays once and stops on its own.
        return VibrationEffect.createWaveform(timings, -1);
    }
}

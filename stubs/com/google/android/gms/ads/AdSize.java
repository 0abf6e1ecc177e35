/*
 * Stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize), which can't be had here.
 * No ad is served, so an adaptive banner has no height of its own (0): callers fall back to their default.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width is in dp, as given; the height stays 0 because no ad decides it. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK works this height out from the screen, but here it is always 0.
        return new AdSize(width, 0);
    }

    public int getHeight() {
        return height;
    }
}

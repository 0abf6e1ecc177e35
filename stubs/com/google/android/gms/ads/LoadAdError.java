/*
 * Stand-in for the Google Mobile Ads load error (com.google.android.gms.ads.LoadAdError), which can't be had here.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    /**
     * The SDK's error also carries a code, read through getters.
     */
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}

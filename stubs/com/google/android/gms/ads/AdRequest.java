/*
 * Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest), which can't be had here.
 * It carries nothing: no ad network is asked.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

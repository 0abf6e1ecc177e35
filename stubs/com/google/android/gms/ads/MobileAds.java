/*
 * Stand-in for the Google Mobile Ads entry point (com.google.android.gms.ads.MobileAds), which can't be had here.
 * No ad SDK is started, so the completion listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * Any listener object is accepted here, while the SDK takes an
     * OnInitializationCompleteListener.
     */
    public static void initialize(Context context, Object onInitializationCompleteListener) {
    }
}

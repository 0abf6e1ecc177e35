/*
 * Stand-in for the Google Mobile Ads full-screen callback (com.google.android.gms.ads.FullScreenContentCallback),
 * which can't be had here. RewardedAd.show calls it when its (empty) content is dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /**
     * Only dismissal exists here; the SDK's callback also reports showing and failing to show.
     */
    public void onAdDismissedFullScreenContent() {
    }
}

package jp.com.quavetia.contactsxpro;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Finishes the owning activity once the full-screen ad is dismissed. */
public final class FinishOnDismissCallback extends FullScreenContentCallback {
    public final RewardAdLoadCallback owner;
    public FinishOnDismissCallback(RewardAdLoadCallback owner) { this.owner = owner; }
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Reaches the activity through the load callback's owner chain; both links must be set
        // before dismissal.
        owner.owner.activity.finish();
    }
}

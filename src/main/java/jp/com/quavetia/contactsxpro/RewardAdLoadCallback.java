/*
 * Handles the result of loading a rewarded ad for the owner's activity. On success it stores the
 * ad, hides baseLayout if present, attaches a dismiss callback and shows the ad. On failure it
 * clears the stored ad, shows an error message and finishes the activity.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import jp.com.quavetia.contactsx.R;

public final class RewardAdLoadCallback extends RewardedAdLoadCallback {
    public final RewardAdDialogClickListener owner;

    public RewardAdLoadCallback(RewardAdDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        owner.activity.rewardedAd = rewardedAd;
        if (owner.activity.rewardedAd != null) {
            RelativeLayout layout = owner.activity.findViewById(R.id.baseLayout);
            if (layout != null)
                ContactUtils.hideLayout(layout);
            // The full-screen callback is attached before show() so it receives that showing's
            // events; ActivityCallbacks, built with mode 4, is the reward listener passed to
            // show().
            owner.activity.rewardedAd.setFullScreenContentCallback(new FinishOnDismissCallback(this));
            owner.activity.rewardedAd.show(owner.activity, new ActivityCallbacks(this,4));
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.activity.rewardedAd = null;
        ContactUtils.showMessage(owner.activity, owner.activity.getString(R.string.errorMessage));
        // A failed load closes the activity right after the message.
        owner.activity.finish();
    }
}

/*
 * When a dialog button is pressed and consent allows ads, shows a progress indicator over the
 * given layout and starts loading a rewarded ad, handing the outcome to a RewardAdLoadCallback
 * built with this listener.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import util.ContactUtils;

public final class RewardAdDialogClickListener implements DialogInterface.OnClickListener {
    public final RewardActivity activity;
    public final RelativeLayout layout;

    public RewardAdDialogClickListener(RewardActivity rewardActivity, RelativeLayout relativeLayout) {
        this.activity = rewardActivity;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Without consent the click does nothing: no progress indicator appears and no request is
        // made.
        if (ConsentManager.canShowAds()) {
            ContactUtils.showProgress(this.activity, this.layout);
            AdRequest build = new AdRequest.Builder().build();
            int i2 = RewardActivity.NO_REQUEST;
            RewardedAd.load(this.activity, "ca-app-pub-0000000000000000/0000000000", build, new RewardAdLoadCallback(this));
        }
    }
}

/*
 * Stand-in for the Google Mobile Ads reward listener (com.google.android.gms.ads.OnUserEarnedRewardListener),
 * which can't be had here. No ad calls it: only a test's own call earns a reward.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

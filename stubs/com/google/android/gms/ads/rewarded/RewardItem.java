/*
 * Stand-in for the Google Mobile Ads reward (com.google.android.gms.ads.rewarded.RewardItem), which can't be had here.
 * No ad hands one out; a test makes its own to earn a reward.
 */
package com.google.android.gms.ads.rewarded;

/**
 * This is an empty class here, whereas the SDK's RewardItem is an interface that gives an amount
 * and a type.
 */
public final class RewardItem {
}

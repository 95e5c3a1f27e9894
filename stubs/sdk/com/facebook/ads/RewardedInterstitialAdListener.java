// Stand-in for Meta Audience Network's RewardedInterstitialAdListener (Meta 6.x only; the served 5.8.0 lacks it): rewarded interstitial events on top of AdListener.
package com.facebook.ads;

public interface RewardedInterstitialAdListener extends AdListener {
    void onRewardedInterstitialCompleted();

    void onRewardedInterstitialClosed();
}

// Stand-in for the Google Mobile Ads API (not served by the registry): a placeholder rewarded interstitial; Close on the placeholder screen earns the reward.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StubFullScreenAd;

import stubs.ads.StubAds;

public final class RewardedInterstitialAd extends StubFullScreenAd {
    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        StubAds.load(() -> callback.onAdLoaded(new RewardedInterstitialAd(adUnitId)),
                () -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showPlaceholder(activity, rewardListener);
    }
}

// Stand-in for the Google Mobile Ads API (not served by the registry): a placeholder rewarded ad; Close on the placeholder screen earns the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StubFullScreenAd;

import stubs.ads.StubAds;

public final class RewardedAd extends StubFullScreenAd {
    RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StubAds.load(() -> callback.onAdLoaded(new RewardedAd(adUnitId)),
                () -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public static boolean isAdAvailable(Context context, String adUnitId) {
        return !StubAds.noFill();
    }

    public static RewardedAd pollAd(Context context, String adUnitId) {
        return isAdAvailable(context, adUnitId) ? new RewardedAd(adUnitId) : null;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showPlaceholder(activity, rewardListener);
    }
}

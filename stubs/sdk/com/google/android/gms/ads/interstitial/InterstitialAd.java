// Stand-in for the Google Mobile Ads API (not served by the registry): a placeholder interstitial shown on the shared placeholder screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StubFullScreenAd;

import stubs.ads.StubAds;

public final class InterstitialAd extends StubFullScreenAd {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StubAds.load(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)),
                () -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public static boolean isAdAvailable(Context context, String adUnitId) {
        return !StubAds.noFill();
    }

    public static InterstitialAd pollAd(Context context, String adUnitId) {
        return isAdAvailable(context, adUnitId) ? new InterstitialAd(adUnitId) : null;
    }

    public void show(Activity activity) {
        showPlaceholder(activity, null);
    }
}

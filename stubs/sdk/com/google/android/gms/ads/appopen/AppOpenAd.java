// Stand-in for the Google Mobile Ads API (not served by the registry): a placeholder app open ad shown on the shared placeholder screen.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StubFullScreenAd;

import stubs.ads.StubAds;

public final class AppOpenAd extends StubFullScreenAd {
    AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback) {
        StubAds.load(() -> callback.onAdLoaded(new AppOpenAd(adUnitId)),
                () -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public static boolean isAdAvailable(Context context, String adUnitId) {
        return !StubAds.noFill();
    }

    public static AppOpenAd pollAd(Context context, String adUnitId) {
        return isAdAvailable(context, adUnitId) ? new AppOpenAd(adUnitId) : null;
    }

    public void show(Activity activity) {
        showPlaceholder(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}

// Stand-in for the Google Mobile Ads API (not served by the registry): the interstitial load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}

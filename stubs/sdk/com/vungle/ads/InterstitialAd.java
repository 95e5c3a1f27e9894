// Stand-in for the Vungle/Liftoff SDK (not served by the registry): a placeholder interstitial played on the shared placeholder screen.
package com.vungle.ads;

import android.content.Context;

import stubs.ads.StubAds;

public final class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void play(Context context) {
        StubAds.show(context, events());
    }
}

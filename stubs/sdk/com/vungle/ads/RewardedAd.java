// Stand-in for the Vungle/Liftoff SDK (not served by the registry): a placeholder rewarded ad; Close on the placeholder screen earns the reward.
package com.vungle.ads;

import android.content.Context;

import stubs.ads.StubAds;

public final class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void play(Context context) {
        StubAds.show(context, events());
    }
}

// Stand-in for the Vungle/Liftoff SDK (not served by the registry): rewarded ad events.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd ad);
}

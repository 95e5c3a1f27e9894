// Stand-in for the BIGO Ads SDK (not served by the registry): a placeholder rewarded ad; Close on the placeholder screen earns the reward.
package sg.bigo.ads.api;

import android.app.Activity;

import stubs.ads.StubAds;

public final class RewardVideoAd extends StubAd {
    RewardVideoAd() {
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StubAds.show(activity, events());
    }
}

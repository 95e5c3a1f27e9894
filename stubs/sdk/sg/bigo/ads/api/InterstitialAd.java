// Stand-in for the BIGO Ads SDK (not served by the registry): a placeholder interstitial shown on the shared placeholder screen.
package sg.bigo.ads.api;

import android.app.Activity;

import stubs.ads.StubAds;

public final class InterstitialAd extends StubAd {
    InterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StubAds.show(activity, events());
    }
}

// Stand-in for the BIGO Ads SDK (not served by the registry): a placeholder splash ad shown on the shared placeholder screen.
package sg.bigo.ads.api;

import android.app.Activity;

import stubs.ads.StubAds;

public final class SplashAd extends StubAd {
    SplashAd() {
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StubAds.show(activity, events());
    }
}

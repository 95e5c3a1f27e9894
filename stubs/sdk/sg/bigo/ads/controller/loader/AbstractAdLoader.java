// Stand-in for the BIGO Ads SDK (not served by the registry): answers a load with a placeholder ad, or with error 1001 when the no-fill switch is on.
package sg.bigo.ads.controller.loader;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import stubs.ads.StubAds;

public abstract class AbstractAdLoader<R, A extends Ad> {
    private final AdLoadListener<A> listener;

    protected AbstractAdLoader(AdLoadListener<A> listener) {
        this.listener = listener;
    }

    protected abstract A create(R request);

    public void loadAd(R request) {
        StubAds.load(() -> listener.onAdLoaded(create(request)), () -> listener.onError(new AdError(1001, "No fill")));
    }
}

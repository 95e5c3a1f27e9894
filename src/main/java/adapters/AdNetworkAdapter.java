/*
 * Binds one placement to the loading machinery inherited from AdLoader2. configure stores the
 * enable flag and the listener, then starts a load. createRequest builds each AdRequestLoader.
 * getStorage hands out a cache from AdCacheFactory. reset clears the flag and then calls release.
 */
package adapters;

import android.content.Context;

import java.util.UUID;

import loading.AdRequestLoader;

import loaders.AdLoader2;

import cache.AdCacheFactory;
import cache.AdKeyHolder;

import app.ads.events.AdEventListener;

import ads.loader.AdCache;
import requests.AdRequest;

import kotlin.Lazy;

import app.netconfig.AdUnit;

/**
 * Adapter class orchestrating request and response processes
 * for an ad network placement.
 */
public final class AdNetworkAdapter extends AdLoader2 {

    public AdNetworkAdapter(String placementId) {
        super(placementId);
    }

    /**
     * Assigns ready and listener first, so both already hold the new values when
     * startLoading(false) runs.
     */
    @Override
    public final void configure(boolean enabledByConfig, AdEventListener listener) {
        this.ready = enabledByConfig;
        this.listener = listener;
        startLoading(false);
    }

    /**
     * Builds a new AdRequestLoader from the placement, key base and unit config on every call, and
     * returns it with its listener set to null.
     */
    @Override
    public final AdRequest createRequest(
            Context context,
            String placementId,
            String sdkKeyBase,
            AdUnit config
    ) {
        UUID.randomUUID();
        AdRequest request = new AdRequestLoader(placementId, sdkKeyBase, config);
        request.listener = null;
        return request;
    }

    @Override
    public final AdCache getStorage() {
        Lazy key = AdKeyHolder.key;
        return AdCacheFactory.create();
    }

    /**
     * Clears ready before release(), so the flag is already false while the release runs.
     */
    @Override
    public final void reset() {
        ready = false;
        release();
    }
}

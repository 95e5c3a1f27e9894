/*
 * Binds one placement to the loading machinery inherited from AdLoader3. configure stores the
 * enable flag and the listener, then starts a load. createRequest builds each AdRequestLoader with
 * no listener attached. getCache hands out a cache from AdCacheFactory. reset clears ready and
 * then calls resetLoad.
 */
package adapters;

import android.content.Context;

import java.util.UUID;

import loading.AdRequestLoader;

import app.ads5.AdLoader3;

import cache.AdCacheFactory;
import cache.AdKeyHolder;

import app.ads.events.AdEventListener;

import ads.loader.AdCache;
import requests.AdRequest;

import kotlin.Lazy;

import app.netconfig.AdUnit;

public final class AdNetworkLegacyAdapter extends AdLoader3 {

    public AdNetworkLegacyAdapter(String placementId) {
        super(placementId);
    }

    /**
     * Both fields are assigned before startLoading(false), so the load begins with the new flag
     * and listener in place.
     */
    @Override
    public final void configure(boolean enabledByConfig, AdEventListener listener) {
        this.ready = enabledByConfig;
        this.listener = listener;
        startLoading(false);
    }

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
    public final AdCache getCache() {
        Lazy key = AdKeyHolder.key;
        return AdCacheFactory.create();
    }

    /**
     * Clears ready before resetLoad() runs, unlike the other two variants, which call release()
     * here.
     */
    @Override
    public final void reset() {
        ready = false;
        resetLoad();
    }
}

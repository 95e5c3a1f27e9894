/*
 * Binds one placement to the loading machinery inherited from BaseAdLoader. configure stores the
 * retry flag and the listener, then starts a load. createAd builds each AdRequestLoader with no
 * listener attached. getAdCache hands out a cache from AdCacheFactory. reset clears retryEnabled
 * before calling release.
 */
package adapters;

import android.content.Context;

import java.util.UUID;

import loading.AdRequestLoader;

import app.ads5.BaseAdLoader;

import cache.AdCacheFactory;
import cache.AdKeyHolder;

import app.ads.events.AdEventListener;

import ads.loader.AdCache;
import requests.AdRequest;

import kotlin.Lazy;

import app.netconfig.AdUnit;

public final class AdNetworkAltAdapter extends BaseAdLoader {

    public AdNetworkAltAdapter(String placementId) {
        super(placementId);
    }

    /**
     * Both fields are assigned before startLoad(false), so the load begins with the new flag and
     * listener in place.
     */
    @Override
    public final void configure(boolean enabledByConfig, AdEventListener listener) {
        this.retryEnabled = enabledByConfig;
        this.listener = listener;
        startLoad(false);
    }

    @Override
    public final AdRequest createAd(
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
    public final AdCache getAdCache() {
        Lazy key = AdKeyHolder.key;
        return AdCacheFactory.create();
    }

    /**
     * retryEnabled is set to false before release() runs.
     */
    @Override
    public final void reset() {
        retryEnabled = false;
        release();
    }
}

/*
 * Runs one ad load for a provider. It reuses the Loadable cached under the key or creates and
 * caches a new one, then starts its load or reports failure to the callback.
 */
package app.ads3;

import ads.model.VersionTag;

import app.ads.events.AdEventListener;

import loadable.Loadable;

/**
 * 广告加载任务。
 */
public final class AdLoadTask {

    public final AdEventListener callback;
    public final AdProvider provider;
    public final String adKey;

    public AdLoadTask(AdEventListener callback, AdProvider provider, String adKey) {
        this.callback = callback;
        this.provider = provider;
        this.adKey = adKey;
    }

    public final void execute() {
        // A null from createAd is never put in the map, so a later execute for the same key calls
        // createAd again.
        Loadable ad = provider.loadedAds.get(adKey);
        if (ad == null) {
            ad = provider.createAd(adKey);
            if (ad != null) {
                provider.loadedAds.put(adKey, ad);
            }
        }

        // The callback gets false with code -102013 and load is skipped when no Loadable could be
        // found or built.
        if (ad == null) {
            callback.dispatch(false, null, new VersionTag(-102013, 0, null, 4, null));
            return;
        }

        ad.load(false, callback);
    }
}

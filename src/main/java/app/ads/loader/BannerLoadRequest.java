/*
 * Loads a banner ad through the adapter registered for adType and destroys it on timeout.
 * startWithParams checks that the network is initialized and that an adapter exists, then creates
 * the BannerAd with a BannerLoadCallback bound to this request and starts either a bid load or a
 * plain load. ShowAdAction later reads the ad field to show it. Load failures are reported through
 * onLoadFailed with a code and a message instead of being thrown.
 */
package app.ads.loader;

import ad.report.AdNetworkManager;

import android.util.SparseArray;

import java.util.HashMap;

import ads.player.AbstractAdPlayer;

import app.netconfig.AdUnit;

import locator.ServiceLocator;

import adapters.AdapterRegistry;
import adapters.AdNetworkAdapter;

import adconfig.BannerRequestConfig;

import services.ConfigProvider;

import callbacks.BannerLoadCallback;

import formats.BannerAd;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class BannerLoadRequest extends AbstractAdPlayer {
    /**
     * Set by startWithParams and read by ShowAdAction. A handleTimeout call whose destroy
     * completes sets it back to null.
     */
    public BannerAd ad;

    public BannerLoadRequest(int adType, String adUnitId, BannerRequestConfig adRequestConfig) {
        // Passes 5 as the base class's first argument. The other fixed-value loaders here pass 1,
        // 2, 4 or 6, and BannerRequest passes its caller's value.
        super(5, adType, adUnitId, adRequestConfig);
    }

    @Override
    public final void startWithParams(final HashMap customExtras) {
        ConfigProvider configProvider = ServiceLocator.getNetworkManager();
        if (!((AdNetworkManager) configProvider).isInitialized(adType)) {
            onLoadFailed(-102004, 0, "The Network is not initialized");
            return;
        }
        SparseArray adapters = AdapterRegistry.adapters;
        AdNetworkAdapter adapter = AdapterRegistry.getAdapter(adType);
        if (adapter == null) {
            onLoadFailed(-102002, 0, "Adapter not found");
            return;
        }
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            ad = adapter.createBannerAd(new BannerLoadCallback(this));
            AdUnit unit = adItem;
            // An adItem whose source has isActive true, or no adItem or source at all, gets a
            // plain load with extras built from customExtras. A source with isActive false goes to
            // loadWithBid along with that source. For example, a null adItem takes the final else
            // branch.
            if ((unit != null ? unit.source : null) != null) {
                if (unit == null) {
                    BannerAd bannerAd = ad;
                    if (bannerAd != null) {
                        bannerAd.loadWithBid(cacheKey, unit != null ? unit.source : null);
                    }
                } else if (unit.source != null && unit.source.isActive) {
                    BannerAd bannerAd = ad;
                    if (bannerAd != null) {
                        bannerAd.load(cacheKey, buildExtras(customExtras));
                    }
                } else {
                    BannerAd bannerAd = ad;
                    if (bannerAd != null) {
                        bannerAd.loadWithBid(cacheKey, unit != null ? unit.source : null);
                    }
                }
            } else {
                BannerAd bannerAd = ad;
                if (bannerAd != null) {
                    bannerAd.load(cacheKey, buildExtras(customExtras));
                }
            }
            result = Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        // Anything thrown while creating or loading the ad, including from the adapter, ends up
        // here. It becomes a -105004 failure carrying its message, or an empty string when the
        // message is null.
        Throwable errorResult = Result.e(result);
        if (errorResult != null) {
            String message = errorResult.getMessage();
            onLoadFailed(-105004, 0, message != null ? message : "");
        }
    }

    @Override
    public final void handleTimeout() {
        // A Throwable from destroy is caught and dropped, so timeout handling never throws. In
        // that case the ad field keeps its old reference.
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            BannerAd currentAd = this.ad;
            if (currentAd != null) {
                currentAd.destroy();
            }
            this.ad = null;
            result = Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        Result.e(result);
    }
}

/*
 * Loads an AppOpenAd2 through the adapter for adType and destroys it on timeout. startWithParams
 * checks that the network is initialized and an adapter exists, creates the ad with an
 * AppOpenLoadCallback bound to this request, stores it in ad, and starts a bid load or a plain
 * load. Failures, including anything thrown by the adapter or the ad, are reported through
 * onLoadFailed.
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

import adconfig.AdRequestConfig;

import services.ConfigProvider;

import callbacks.AppOpenLoadCallback;

import formats.AppOpenAd2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SplashRequest extends AbstractAdPlayer {
    public AppOpenAd2 ad;

    public SplashRequest(int adType, String adUnitId, AdRequestConfig adRequestConfig) {
        // Passes a fixed 6 as the base class's first argument.
        super(6, adType, adUnitId, adRequestConfig);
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
            AppOpenAd2 appOpenAd = adapter.createAppOpenAd(new AppOpenLoadCallback(this));
            // The ad is stored before loading, so the field is set even if the load call throws.
            ad = appOpenAd;
            AdUnit unit = adItem;
            // An active source gets a plain load with extras built from customExtras, and an
            // inactive one goes to loadWithBid with that source. A null adItem or source also gets
            // the plain load.
            if ((unit != null ? unit.source : null) != null) {
                if (unit == null) {
                    AppOpenAd2 appOpenAdUpdateNetAdaptive = ad;
                    if (appOpenAdUpdateNetAdaptive != null) {
                        appOpenAdUpdateNetAdaptive.loadWithBid(cacheKey, unit != null ? unit.source : null);
                    }
                } else if (unit.source == null || !unit.source.isActive) {
                    AppOpenAd2 appOpenAdUpdateNetAdaptive2 = ad;
                    if (appOpenAdUpdateNetAdaptive2 != null) {
                        appOpenAdUpdateNetAdaptive2.loadWithBid(cacheKey, unit != null ? unit.source : null);
                    }
                } else {
                    AppOpenAd2 appOpenAd2 = ad;
                    if (appOpenAd2 != null) {
                        appOpenAd2.load(cacheKey, buildExtras(customExtras));
                    }
                }
            } else {
                AppOpenAd2 appOpenAd3 = ad;
                if (appOpenAd3 != null) {
                    appOpenAd3.load(cacheKey, buildExtras(customExtras));
                }
            }
            result = Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        // A caught Throwable becomes a -105004 failure with its message, or an empty string if the
        // message is null.
        Throwable errorResult = Result.e(result);
        if (errorResult != null) {
            String message = errorResult.getMessage();
            onLoadFailed(-105004, 0, message != null ? message : "");
        }
    }

    @Override
    public final void handleTimeout() {
        // Exceptions from destroy are caught and dropped. If destroy throws, ad keeps its old
        // reference.
        try {
            Result.Companion companion = Result.Companion;
            AppOpenAd2 currentAd = ad;
            if (currentAd != null) {
                currentAd.destroy();
            }
            ad = null;
            Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.b(ResultKt.createFailure(th));
        }
    }
}

/*
 * Loads an interstitial ad through the adapter for adType. Each early or thrown failure goes both
 * to the event reporter and through onLoadFailed. The InterstitialAd2 is bound to this request
 * through an InterstitialLoadCallback, stored in ad, and loaded either with the bid source or with
 * extras built from customExtras. handleTimeout destroys the ad and clears it.
 */
package app.ads.loader;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;

import android.util.SparseArray;

import java.util.HashMap;

import ads.player.AbstractAdPlayer;

import app.netconfig.AdUnit;

import locator.ServiceLocator;

import adapters.AdapterRegistry;
import adapters.AdNetworkAdapter;

import adconfig.BannerRequestConfig;

import services.AdAnalyticsLogger;
import services.ConfigProvider;

import callbacks.InterstitialLoadCallback;

import formats.InterstitialAd2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class InterstitialRequest extends AbstractAdPlayer {
    public InterstitialAd2 ad;

    public InterstitialRequest(final int adType, String adUnitId, final BannerRequestConfig adRequestConfig) {
        // Passes a fixed 4 as the base class's first argument.
        super(4, adType, adUnitId, adRequestConfig);
    }

    @Override
    public final void startWithParams(final HashMap customExtras) {
        AdAnalyticsLogger dataReporter;
        ConfigProvider configProvider = ServiceLocator.getNetworkManager();
        if (!((AdNetworkManager) configProvider).isInitialized(this.adType)) {
            dataReporter = ServiceLocator.getEventReporter();
            ((AdEventReporter) dataReporter).reportEvent(226, this.pageKey, "AD Network no init", this.adItem);
            // This path fails with -102004, as the other loaders here do.
            onLoadFailed(-102004, 0, "The Network is not initialized");
            return;
        }
        SparseArray adapters = AdapterRegistry.adapters;
        AdNetworkAdapter adapter = AdapterRegistry.getAdapter(this.adType);
        if (adapter == null) {
            onLoadFailed(-102002, 0, "Adapter not found");
            dataReporter = ServiceLocator.getEventReporter();
            ((AdEventReporter) dataReporter).reportEvent(227, this.pageKey, "adapter is null", this.adItem);
            return;
        }
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // The returned ad is used without a null check. A null would throw
            // NullPointerException inside the try and end up as a -105004 failure.
            InterstitialAd2 interstitialAd = adapter.createInterstitialAd(new InterstitialLoadCallback(this));
            this.ad = interstitialAd;
            AdUnit adUnit = this.adItem;
            if ((adUnit != null ? adUnit.source : null) != null) {
                // Only a source with isActive true takes the plain load. A present but inactive
                // source goes to loadWithBid, and a missing adItem or source falls to the plain
                // load below.
                if (adUnit != null && adUnit.source != null && adUnit.source.isActive) {
                    interstitialAd.load(this.cacheKey, buildExtras(customExtras));
                } else {
                    interstitialAd.loadWithBid(this.cacheKey, adUnit != null ? adUnit.source : null);
                }
            } else {
                interstitialAd.load(this.cacheKey, buildExtras(customExtras));
            }
            result = Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        Throwable errorResult = Result.e(result);
        if (errorResult == null) {
            return;
        }
        dataReporter = ServiceLocator.getEventReporter();
        ((AdEventReporter) dataReporter).reportEvent(228, this.pageKey, String.valueOf(errorResult.getMessage()), this.adItem);
        String message = errorResult.getMessage();
        onLoadFailed(-105004, 0, message != null ? message : "");
    }

    @Override
    public final void handleTimeout() {
        // Exceptions from destroy are caught and dropped, leaving ad unchanged if destroy throws.
        try {
            Result.Companion companion = Result.Companion;
            InterstitialAd2 currentAd = this.ad;
            if (currentAd != null) {
                currentAd.destroy();
            }
            this.ad = null;
            Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.b(ResultKt.createFailure(th));
        }
    }
}

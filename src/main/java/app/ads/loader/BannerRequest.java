/*
 * Loads a NativeAd2 through the adapter for adType and shows it inside a ViewGroup.
 * startWithParams checks the network and the adapter, creates the ad with a NativeLoadCallback
 * bound to this request, copies sourceType and loadMode onto it, and then starts a bid load or a
 * plain load. showIn reports the show, stores the tracker and hands the display step to
 * ShowBannerAction, which reads the ad field. handleTimeout destroys the ad and drops it.
 */
package app.ads.loader;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;

import android.util.SparseArray;
import android.view.ViewGroup;

import app.coroutine.CoroutineLaunchers;

import app.netconfig.AdUnit;

import locator.ServiceLocator;

import adapters.AdapterRegistry;
import adapters.AdNetworkAdapter;

import java.util.HashMap;

import ads.player.AbstractAdPlayer;

import adconfig.AdRequestConfig;

import services.AdAnalyticsLogger;
import services.ConfigProvider;

import callbacks.NativeLoadCallback;

import formats.NativeAd2;

import app.ads.events.AdDisplayListener;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class BannerRequest extends AbstractAdPlayer {
    public NativeAd2 ad;

    public BannerRequest(final int uniqueId, final int adType, String adUnitId, final AdRequestConfig adRequestConfig) {
        // The first argument goes straight to the base class; the other loaders here fix that
        // value themselves.
        super(uniqueId, adType, adUnitId, adRequestConfig);
    }

    @Override
    public final void startWithParams(final HashMap customExtras) {
        ConfigProvider configProvider = ServiceLocator.getNetworkManager();
        if (!((AdNetworkManager) configProvider).isInitialized(this.adType)) {
            onLoadFailed(-102004, 0, "The Network is not initialized");
            return;
        }
        SparseArray adapters = AdapterRegistry.adapters;
        AdNetworkAdapter adapter = AdapterRegistry.getAdapter(this.adType);
        if (adapter == null) {
            onLoadFailed(-102002, 0, "Adapter not found");
            return;
        }
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            NativeAd2 nativeAd2 = adapter.createNativeAd(new NativeLoadCallback(this));
            nativeAd2.sourceType = this.sourceType;
            AdUnit unit = this.adItem;
            // Without an adItem, the load mode defaults to 1.
            nativeAd2.loadMode = unit != null ? unit.loadMode : 1;
            // The ad is stored before any load call, so the field is already set if load throws
            // afterwards.
            this.ad = nativeAd2;
            // On the bid path this loader also passes the raw customExtras, while the plain path
            // passes them through buildExtras. A source with isActive true takes the plain path.
            if ((unit != null ? unit.source : null) != null) {
                if (unit == null) {
                    NativeAd2 nativeAd2UpdateNetAdaptive = this.ad;
                    if (nativeAd2UpdateNetAdaptive != null) {
                        nativeAd2UpdateNetAdaptive.loadWithBid(this.cacheKey, unit != null ? unit.source : null, customExtras);
                    }
                    return;
                }
                if (unit.source == null || !unit.source.isActive) {
                    NativeAd2 nativeAd2UpdateNetAdaptive2 = this.ad;
                    if (nativeAd2UpdateNetAdaptive2 != null) {
                        nativeAd2UpdateNetAdaptive2.loadWithBid(this.cacheKey, unit != null ? unit.source : null, customExtras);
                    }
                } else {
                    NativeAd2 nativeAd2Update = this.ad;
                    if (nativeAd2Update != null) {
                        nativeAd2Update.load(this.cacheKey, buildExtras(customExtras));
                    }
                }
            } else {
                NativeAd2 ad = this.ad;
                if (ad != null) {
                    ad.load(this.cacheKey, buildExtras(customExtras));
                }
            }
            result = Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        // A Throwable caught above becomes a -105004 failure with its message, or an empty string
        // if there is none.
        Throwable errorResult = Result.e(result);
        if (errorResult != null) {
            String message = errorResult.getMessage();
            onLoadFailed(-105004, 0, message != null ? message : "");
        }
    }

    @Override
    public final void handleTimeout() {
        // Exceptions from destroy are caught and dropped. If destroy throws, ad keeps its old
        // value.
        try {
            Result.Companion companion = Result.Companion;
            NativeAd2 currentAd = this.ad;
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

    /**
     * The show is reported whenever adItem is set, even when no ad is loaded, and a null adUnitId
     * is reported as an empty string. The tracker is replaced before the null check, so it is
     * already swapped when the call fails with -104008. Both paths return this so calls can be
     * chained.
     */
    public final BannerRequest showIn(final ViewGroup container, final int backgroundColor, final AdDisplayListener tracker) {
        AdAnalyticsLogger dataReporter;
        AdUnit entry = adItem;
        if (entry != null) {
            dataReporter = ServiceLocator.getEventReporter();
            String str = this.adUnitId;
            if (str == null) {
                str = "";
            }
            ((AdEventReporter) dataReporter).reportShow(str, entry);
        }
        this.tracker = tracker;
        if (ad == null) {
            onShowFailed(-104008, 0, "no ad");
            return this;
        }
        CoroutineScope coroutineScope = CoroutineLaunchers.defaultScope;
        // ShowBannerAction sets the container background, then shows the ad and reports -104009 or
        // -104003 if that fails.
        CoroutineLaunchers.launchBackground(new ShowBannerAction(container, backgroundColor, this, null));
        return this;
    }
}

/*
 * Loads a RewardAd through the adapter for adType and shows it inside a ViewGroup. startWithParams
 * checks that the network is initialized and an adapter exists, creates the ad with an
 * AdEventDispatcher bound to this request, stores it in ad, and starts a bid load or a plain load.
 * showIn reports the show, stores the tracker and hands the display step to ShowNativeAction.
 * handleTimeout destroys the ad and clears it.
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

import callbacks.AdEventDispatcher;

import formats.RewardAd;

import app.ads.events.AdDisplayListener;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class NativeRequest extends AbstractAdPlayer {
    public RewardAd ad;

    public NativeRequest(final int adType, String adUnitId, final AdRequestConfig adRequestConfig) {
        // Passes a fixed 1 as the base class's first argument.
        super(1, adType, adUnitId, adRequestConfig);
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
            RewardAd rewardAd = adapter.createRewardAd(new AdEventDispatcher(this));
            if (rewardAd == null) {
                rewardAd = null;
            }
            // Every later use of ad is null-checked. If createRewardAd returns null, ad stays
            // null, no load starts, and this method reports no failure.
            this.ad = rewardAd;
            AdUnit unit = this.adItem;
            // A source with isActive false goes to loadWithBid with that source. An active source,
            // or a null adItem or source, gets a plain load with extras built from customExtras.
            if ((unit != null ? unit.source : null) != null) {
                if (unit == null) {
                    RewardAd rewardAd2 = this.ad;
                    if (rewardAd2 != null) {
                        rewardAd2.loadWithBid(this.cacheKey, unit != null ? unit.source : null);
                    }
                } else if (unit.source == null || !unit.source.isActive) {
                    RewardAd rewardAd3 = this.ad;
                    if (rewardAd3 != null) {
                        rewardAd3.loadWithBid(this.cacheKey, unit != null ? unit.source : null);
                    }
                } else {
                    RewardAd rewardAd4 = this.ad;
                    if (rewardAd4 != null) {
                        rewardAd4.load(this.cacheKey, buildExtras(customExtras));
                    }
                }
            } else {
                RewardAd rewardAd5 = this.ad;
                if (rewardAd5 != null) {
                    rewardAd5.load(this.cacheKey, buildExtras(customExtras));
                }
            }
            result = Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        // A caught Throwable becomes a -105004 failure with its message, or an empty string when
        // there is none.
        Throwable errorResult = Result.e(result);
        if (errorResult == null) {
            return;
        }
        String message = errorResult.getMessage();
        onLoadFailed(-105004, 0, message != null ? message : "");
    }

    @Override
    public final void handleTimeout() {
        // Exceptions from destroy are caught and dropped. If destroy throws, ad keeps its previous
        // value.
        try {
            Result.Companion companion = Result.Companion;
            RewardAd currentAd = this.ad;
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
     * The show is reported whenever adItem is set, even before checking for an ad, with a null
     * adUnitId sent as an empty string. The tracker is replaced before the -104008 check, and this
     * is returned on both paths.
     */
    public final NativeRequest showIn(final ViewGroup container, final int backgroundColor, final AdDisplayListener tracker) {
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
        // Display is handed to ShowNativeAction along with this request, the container and the
        // background color.
        CoroutineLaunchers.launchBackground(new ShowNativeAction(this, container, backgroundColor, null));
        return this;
    }
}

/*
 * Receives the load result of an interstitial request and records it in three places: the
 * analytics logger, the rate store keyed by adUnitId, and the wrapper's event source. On success
 * the ad is stored in the wrapper with its price before rates, lastEcpm and source ids are
 * updated. Revenue is then reported with price and floor. A loaded ad whose source id is outside
 * the first switch group is reported through reportLoadError instead of reportLoaded. Exceptions
 * during the source lookup are caught, and revenue and the load are still reported.
 */
package ads.reward;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ad.report.AdEventReporter;
import services.ServiceLocator;

import ratecache.RateStore;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;
import ratecache.RateUtils;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    /**
     * Used only as the third argument of reportRevenue, next to price.
     */
    public final double floor;
    public final double price;
    public final InterstitialAdWrapper state;

    public InterstitialLoadCallback(InterstitialAdWrapper state, double price, double floor, String adUnitId) {
        this.state = state;
        this.price = price;
        this.floor = floor;
        this.adUnitId = adUnitId;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(2, 4, this.state.placement, false, -102018, adError.getCode(), adError.getMessage());
        // Only a positive price records a miss; the failure itself is reported to the event source
        // either way.
        if (this.price > 0.0d) {
            Lazy rateStore = RateStore.instanceLazy;
            RateTracker.recordMiss(RateStoreHolder.getStore(), this.adUnitId, this.price);
        }
        this.state.eventSource.reportLoadFailure(-102018, adError.getCode(), adError.getMessage());
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(2, 4, this.state.placement, true, 200, 0, "");
        // Stored first, so the wrapper holds the ad even if the response-info steps below throw.
        this.state.setAd(this.price, ad);
        if (this.price > 0.0d) {
            Lazy rateStore = RateStore.instanceLazy;
            RateTracker.markHit(RateStoreHolder.getStore(), this.adUnitId, this.price);
            double eCpm = this.price;
            // The price band picks the roundDown step: 10, 5, 4, 3, 1 or 0.5 from the highest band
            // down. For example, 30 falls in the 24 to 40 band, so roundDown(30, 4) is used.
            this.state.lastEcpm = eCpm >= 80.0d ? RateUtils.roundDown(eCpm, 10.0d) : 40.0d <= eCpm && eCpm < 80.0d ? RateUtils.roundDown(eCpm, 5.0d) : 24.0d <= eCpm && eCpm < 40.0d ? RateUtils.roundDown(eCpm, 4.0d) : 9.0d <= eCpm && eCpm < 24.0d ? RateUtils.roundDown(eCpm, 3.0d) : 5.0d <= eCpm && eCpm < 9.0d ? RateUtils.roundDown(eCpm, 1.0d) : RateUtils.roundDown(eCpm, 0.5d);
        }
        Object result = null;
        try {
            Result.Companion companion = Result.Companion;
            InterstitialAdWrapper interstitialAdState = this.state;
            double price = this.price;
            double floor = this.floor;
            // An exception from this chain is caught below, and the fallback block then reports
            // revenue and the load.
            AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            // Without adapter info the source ids stay unchanged. The return skips the fallback
            // block, because result is still null.
            if (loadedAdapterResponseInfo == null) {
                InterstitialAdWrapper.reportRevenue(interstitialAdState, price, floor);
                interstitialAdState.eventSource.reportLoaded();
                return;
            } else {
                interstitialAdState.adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                interstitialAdState.adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                // Source index of the ad source id; -1 for any other source
                int index;
                switch (interstitialAdState.adSourceId) {
                    case "1328079684332308356":
                    case "11198165126854996598":
                    case "1063618907739174004":
                        index = 0;
                        break;
                    case "3525379893916449117":
                    case "6250601289653372374":
                    case "1357746574408896200":
                    default:
                        index = -1;
                        break;
                }
                InterstitialAdWrapper.reportRevenue(interstitialAdState, price, floor);
                // An index of -1 is passed to reportLoadError, while the ad stays set in the
                // wrapper from the earlier setAd call.
                if (index > -1) {
                    interstitialAdState.eventSource.reportLoaded();
                } else {
                    interstitialAdState.eventSource.reportLoadError(index);
                }
                result = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // On failure still report the load
        InterstitialAdWrapper fallbackState = this.state;
        double fallbackPrice = this.price;
        double fallbackFloor = this.floor;
        // Runs only when the try recorded a failure; a successful path leaves result as Unit.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            InterstitialAdWrapper.reportRevenue(fallbackState, fallbackPrice, fallbackFloor);
            fallbackState.eventSource.reportLoaded();
        }
    }
}

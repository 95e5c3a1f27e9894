/*
 * Load callback that AppOpenLoadJob creates with the parsed price and a minimum revenue. A failure
 * records a miss for a positive price and reports code -102018. A success binds the ad into the
 * provider first, then records a hit and stores the rounded floor price. It then captures the
 * adapter's source ids, calls reportRevenue, and sends loaded or loaded-with-slot to the listener.
 */
package ads.reward;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ratecache.RateStore;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;
import ratecache.RateUtils;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * Is -1 when the job found no parseable price text, which skips all rate-store bookkeeping
     * below.
     */
    public final double price;
    public final AppOpenAdProvider owner;
    public final double threshold;

    public AppOpenLoadCallback(double price, AppOpenAdProvider provider, double minRevenue) {
        this.price = price;
        this.owner = provider;
        this.threshold = minRevenue;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        if (this.price > 0) {
            Lazy storeLazy = RateStore.instanceLazy;
            RateTracker.recordMiss(RateStoreHolder.getStore(), this.owner.adUnitId, this.price);
        }
        // A null SDK message is replaced with an empty string.
        this.owner.listener.onLoadFailed(-102018, error.getCode(), error.getMessage() != null ? error.getMessage() : "");
    }

    @Override
    public final void onAdLoaded(AppOpenAd loadedAd) {
        super.onAdLoaded(loadedAd);
        // Binding comes first so loadedAd is already set when the listener is told the ad loaded.
        this.owner.bindAd(this.price, loadedAd);

        if (this.price > 0) {
            Lazy storeLazy = RateStore.instanceLazy;
            RateTracker.markHit(RateStoreHolder.getStore(), this.owner.adUnitId, this.price);

            // Round the price down to a step that grows with the price.
            double rawPrice = this.price;
            AppOpenAdProvider provider = this.owner;
            // The step grows with the price, for example 57 uses step 5, 7.2 uses step 1 and 3.3
            // uses step 0.5; onPaidEvent repeats these bands, so both places must change together.
            if (rawPrice >= 80.0) {
                rawPrice = RateUtils.roundDown(rawPrice, 10.0);
            } else if (rawPrice >= 40.0) {
                rawPrice = RateUtils.roundDown(rawPrice, 5.0);
            } else if (rawPrice >= 24.0) {
                rawPrice = RateUtils.roundDown(rawPrice, 4.0);
            } else if (rawPrice >= 9.0) {
                rawPrice = RateUtils.roundDown(rawPrice, 3.0);
            } else if (rawPrice >= 5.0) {
                rawPrice = RateUtils.roundDown(rawPrice, 1.0);
            } else {
                rawPrice = RateUtils.roundDown(rawPrice, 0.5);
            }
            // When the price is not positive this stays -1, which lets show() take the fallback
            // path.
            provider.floorPrice = rawPrice;
        }

        AppOpenAdProvider provider = this.owner;
        double currentPrice = this.price;
        double minRevenue = this.threshold;
        Object result;
        try {
            // If anything in this block throws, the failure branch below still calls reportRevenue
            // and onLoaded, so the listener hears of the load.
            AdapterResponseInfo adapterInfo = loadedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterInfo != null) {
                provider.captureResponse(adapterInfo);
                String sourceId = provider.adSourceId;
                int revenueTier = -1;
                switch (sourceId.hashCode()) {
                    case -1844297126:
                        sourceId.equals("3525379893916449117");
                        break;
                    case -715147069:
                        if (sourceId.equals("1328079684332308356")) revenueTier = 0;
                        break;
                    case -586506941:
                        sourceId.equals("6250601289653372374");
                        break;
                    case -266403428:
                        sourceId.equals("1357746574408896200");
                        break;
                    case 53153280:
                        if (sourceId.equals("11198165126854996598")) revenueTier = 0;
                        break;
                    case 1359417476:
                        if (sourceId.equals("1063618907739174004")) revenueTier = 0;
                        break;
                }
                // Three of the listed ids select slot 0; every path calls reportRevenue before
                // notifying the listener.
                if (revenueTier > -1) {
                    provider.reportRevenue(currentPrice, minRevenue);
                    provider.listener.onLoadedWithSlot(revenueTier);
                } else {
                    provider.reportRevenue(currentPrice, minRevenue);
                    provider.listener.onLoaded();
                }
            } else {
                provider.reportRevenue(currentPrice, minRevenue);
                provider.listener.onLoaded();
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            provider.reportRevenue(currentPrice, minRevenue);
            provider.listener.onLoaded();
        }
    }
}

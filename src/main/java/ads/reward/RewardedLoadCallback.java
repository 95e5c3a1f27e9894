package ads.reward;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import analytics.AdAnalyticsLogger;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;
import ratecache.RateUtils;
import services.ServiceLocator;
import tracking.AnalyticsTracker;

/**
 * Load callback for a rewarded ad. It records a price hit or miss, hands the loaded ad to the
 * holder, and reports the load result and price.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final double price;

    public final String adUnitId;

    public final RewardedAdProvider holder;

    public final double minPrice;

    public RewardedLoadCallback(double price, String adUnitId, RewardedAdProvider holder, double minPrice) {
        this.price = price;
        this.adUnitId = adUnitId;
        this.holder = holder;
        this.minPrice = minPrice;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Math.abs(0L) is 0, so rate tracking runs only for a positive price. A zero or negative
        // price skips it.
        if (this.price > Math.abs(0L)) {
            RateTracker.recordMiss(RateStoreHolder.getStore(), this.adUnitId, this.price);
        }
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String unitId = this.holder.adUnitId;
        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();
        ((AnalyticsTracker) logger).reportAdnResult(2, 2, unitId, false, -102018, code, message);
        holder.reporter.reportLoadError(-102018, loadAdError.getCode(), loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        ((AnalyticsTracker) ServiceLocator.getAnalyticsLogger()).reportAdnResult(2, 2, holder.adUnitId, true, 200, 0, "");
        this.holder.setupAd(this.price, rewardedAd);
        if (this.price > Math.abs(0L)) {
            RateTracker.markHit(RateStoreHolder.getStore(), this.adUnitId, this.price);
            // The rounding step grows with price: 10 from 80 up, 5 from 40, 4 from 24, 3 from 9, 1
            // from 5, and 0.5 below that. For example, 87 rounds with step 10 and 30 with step 4.
            holder.lastPrecision = this.price >= 80.0 ? RateUtils.roundDown(this.price, 10.0) : (this.price >= 40.0 ? RateUtils.roundDown(this.price, 5.0) : (this.price >= 24.0 ? RateUtils.roundDown(this.price, 4.0) : (this.price >= 9.0 ? RateUtils.roundDown(this.price, 3.0) : (this.price >= 5.0 ? RateUtils.roundDown(this.price, 1.0) : RateUtils.roundDown(this.price, 0.5)))));
        }
        RewardedAdProvider provider = this.holder;
        double price = this.price;
        double minPrice = this.minPrice;
        Object result;
        try {
            AdapterResponseInfo responseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            // Without adapter info the source id is never set, yet the price and a successful load
            // are still reported. Returning here also skips the fallback below.
            if (responseInfo == null) {
                RewardedAdProvider.reportEcpm(provider, price, minPrice);
                provider.reporter.reportLoadSuccess();
                return;
            }
            provider.adSourceId = responseInfo.getAdSourceId();
            provider.adSourceInstanceId = responseInfo.getAdSourceInstanceId();
            String sourceId = provider.adSourceId;
            // Index 0 for three of the listed ad source ids, -1 for all others.
            int index;
            // hashCode chooses the case and equals confirms the exact string, since different
            // strings can share a hash.
            switch (sourceId.hashCode()) {
                case -1844297126:
                    sourceId.equals("3525379893916449117");
                    index = -1;
                    break;
                case -715147069:
                    if (!sourceId.equals("1328079684332308356")) {
                        index = -1;
                        break;
                    }
                    index = 0;
                    break;
                case -586506941:
                    sourceId.equals("6250601289653372374");
                    index = -1;
                    break;
                case -266403428:
                    sourceId.equals("1357746574408896200");
                    index = -1;
                    break;
                case 53153280:
                    if (!sourceId.equals("11198165126854996598")) {
                        index = -1;
                        break;
                    }
                    index = 0;
                    break;
                case 1359417476:
                    if (!sourceId.equals("1063618907739174004")) {
                        index = -1;
                        break;
                    }
                    index = 0;
                    break;
                default:
                    index = -1;
                    break;
            }

            RewardedAdProvider.reportEcpm(provider, price, minPrice);
            if (index > -1) {
                provider.reporter.reportLoadSuccess();
            } else {
                provider.reporter.reportLoadFailure(index);
            }

            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // On any failure above, still report the price and a successful load.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            RewardedAdProvider.reportEcpm(this.holder, this.price, this.minPrice);
            this.holder.reporter.reportLoadSuccess();
        }

    }
}

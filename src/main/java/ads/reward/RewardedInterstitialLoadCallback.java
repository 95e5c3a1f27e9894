package ads.reward;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;
import ratecache.RateUtils;

/**
 * Load callback for a rewarded interstitial ad. It tracks price hits and misses, attaches the ad
 * to the adapter, and reports the load result and price without calling analytics.
 */
public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobRewardedInterstitialAdapter holder;

    public final double price;

    public final double minPrice;

    public final String adUnitId;

    public RewardedInterstitialLoadCallback(AdMobRewardedInterstitialAdapter holder, double price, double minPrice, String adUnitId) {
        this.holder = holder;
        this.price = price;
        this.minPrice = minPrice;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Math.abs(0L) is 0, so only a positive price is recorded as a miss.
        if (this.price > Math.abs(0L)) {
            RateTracker.recordMiss(RateStoreHolder.getStore(), this.adUnitId, this.price);
        }
        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();
        this.holder.reporter.reportLoadError(-102018, code, message);
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        // The ad is attached before the price is tracked or bucketed, so the adapter holds it even
        // if a later step throws.
        this.holder.attachAd(this.price, rewardedInterstitialAd);
        if (this.price > Math.abs(0L)) {
            RateTracker.markHit(RateStoreHolder.getStore(), this.adUnitId, this.price);
            // Same step table as the rewarded callback: 10 from 80, 5 from 40, 4 from 24, 3 from
            // 9, 1 from 5, else 0.5. A price of 45 uses step 5.
            holder.lastBucket = this.price >= 80.0 ? RateUtils.roundDown(this.price, 10.0) : (this.price >= 40.0 ? RateUtils.roundDown(this.price, 5.0) : (this.price >= 24.0 ? RateUtils.roundDown(this.price, 4.0) : (this.price >= 9.0 ? RateUtils.roundDown(this.price, 3.0) : (this.price >= 5.0 ? RateUtils.roundDown(this.price, 1.0) : RateUtils.roundDown(this.price, 0.5)))));
        }
        AdMobRewardedInterstitialAdapter adapter = this.holder;
        double price = this.price;
        double minPrice = this.minPrice;
        Object result;
        try {
            AdapterResponseInfo responseInfo = rewardedInterstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
            // With no adapter info, adSourceId keeps its earlier value. The load still counts as a
            // success, and the return bypasses the fallback.
            if (responseInfo == null) {
                AdMobRewardedInterstitialAdapter.reportPrice(adapter, price, minPrice);
                adapter.reporter.reportLoadSuccess();
                return;
            }
            adapter.adSourceId = responseInfo.getAdSourceId();
            adapter.adSourceInstanceId = responseInfo.getAdSourceInstanceId();
            String sourceId = adapter.adSourceId;
            // Index 0 for three of the listed ad source ids, -1 for all others.
            int index;
            // The case is chosen by hash, then equals checks the exact id, because distinct ids
            // may collide.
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

            AdMobRewardedInterstitialAdapter.reportPrice(adapter, price, minPrice);
            if (index > -1) {
                adapter.reporter.reportLoadSuccess();
            } else {
                adapter.reporter.reportLoadFailure(index);
            }

            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // On any failure above, still report the price and a successful load.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            AdMobRewardedInterstitialAdapter.reportPrice(this.holder, this.price, this.minPrice);
            this.holder.reporter.reportLoadSuccess();
        }

    }
}

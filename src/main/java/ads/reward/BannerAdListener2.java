/*
 * Reports the lifecycle of one banner load onto the BannerAd2 holder, writing lastEcpm, adSourceId
 * and adSourceInstanceId into it. On load it records a rate-store hit and derives lastEcpm from a
 * positive price. It then copies the source ids from the view's response info and reports eCPM and
 * the load. Any exception along that path is caught, and eCPM and the load are still reported.
 * Impressions are reported only once the holder is rendered, and clicks, opens and closes go
 * straight to the event source.
 */
package ads.reward;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import ratecache.RateStore;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;
import ratecache.RateUtils;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Forwards banner callbacks for one load to the shared BannerAd2. price and minPrice feed eCPM
 * reporting, and adUnitId keys the rate store.
 */
public final class BannerAdListener2 extends AdListener {
    public final BannerAd2 holder;
    public final double minPrice;
    /**
     * Starts at zero and rises after each reported open, so the first open carries 0.
     */
    public int openCount;
    public final double price;
    public final String adUnitId;

    public BannerAdListener2(double price, String adUnitId, BannerAd2 holder, double minPrice) {
        this.price = price;
        this.adUnitId = adUnitId;
        this.holder = holder;
        this.minPrice = minPrice;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        super.onAdClosed();
        this.holder.eventSource.reportClosed();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        if (this.price > 0.0d) {
            Lazy rateStore = RateStore.instanceLazy;
            RateTracker.recordMiss(RateStoreHolder.getStore(), this.adUnitId, this.price);
        }
        this.holder.eventSource.reportLoadFailure(-102018, adError.getCode(), adError.getMessage());
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdImpression() {
        super.onAdImpression();
        // Before rendering, the impression is not reported here; the listener only sets
        // reportEnabled and returns.
        if (!this.holder.rendered) {
            this.holder.reportEnabled = true;
            return;
        }
        // Source index of the ad source id; -1 for any other source
        int index;
        // Only the first group of ids yields index 0 and the source-specific report. A null
        // adSourceId would make this switch throw NullPointerException.
        switch (this.holder.adSourceId) {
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
        if (index > -1) {
            this.holder.eventSource.reportSourceImpression(index);
        } else {
            this.holder.eventSource.reportImpression();
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        super.onAdLoaded();
        // A zero or negative price skips both the hit record and the lastEcpm update, so lastEcpm
        // keeps its previous value.
        if (this.price > 0.0d) {
            Lazy rateStore = RateStore.instanceLazy;
            RateTracker.markHit(RateStoreHolder.getStore(), this.adUnitId, this.price);
            double eCpm = this.price;
            // The price band picks the step passed to roundDown: 10 at 80 and above, then 5 for 40
            // to 80, 4 for 24 to 40, 3 for 9 to 24, 1 for 5 to 9, and 0.5 below 5. For example, 57
            // falls in the 40 to 80 band, so roundDown(57, 5) is used.
            this.holder.lastEcpm = eCpm >= 80.0d ? RateUtils.roundDown(eCpm, 10.0d) : 40.0d <= eCpm && eCpm < 80.0d ? RateUtils.roundDown(eCpm, 5.0d) : 24.0d <= eCpm && eCpm < 40.0d ? RateUtils.roundDown(eCpm, 4.0d) : 9.0d <= eCpm && eCpm < 24.0d ? RateUtils.roundDown(eCpm, 3.0d) : 5.0d <= eCpm && eCpm < 9.0d ? RateUtils.roundDown(eCpm, 1.0d) : RateUtils.roundDown(eCpm, 0.5d);
        }
        Object result = null;
        try {
            Result.Companion companion = Result.Companion;
            BannerAd2 holder = this.holder;
            double price = this.price;
            double minPrice = this.minPrice;
            BaseAdView adView = holder.adView;
            // A missing adView or missing response info leads, like a missing adapter entry, to
            // the no-adapter path below.
            ResponseInfo responseInfo = adView == null ? null : adView.getResponseInfo();
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo == null ? null : responseInfo.getLoadedAdapterResponseInfo();
            // Without adapter info the source ids keep their earlier values. The return leaves
            // result null, so the fallback block after the try is not reached.
            if (loadedAdapterResponseInfo == null) {
                BannerAd2.reportEcpm(holder, price, minPrice);
                holder.eventSource.reportLoaded();
                return;
            } else {
                holder.adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                holder.adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                // Source index of the ad source id; -1 for any other source
                int index;
                // A null id from getAdSourceId makes this switch throw, and the catch below turns
                // that into the fallback report.
                switch (holder.adSourceId) {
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
                BannerAd2.reportEcpm(holder, price, minPrice);
                // Either index leads to reportLoaded, so the index does not change the load report
                // here.
                if (index > -1) {
                    holder.eventSource.reportLoaded();
                } else {
                    holder.eventSource.reportLoaded();
                }
                result = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // On failure still report the load
        BannerAd2 fallbackHolder = this.holder;
        double fallbackPrice = this.price;
        double fallbackMinPrice = this.minPrice;
        // Runs only when result holds a failure. On success result is Unit, and the early return
        // above never gets here.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            BannerAd2.reportEcpm(fallbackHolder, fallbackPrice, fallbackMinPrice);
            fallbackHolder.eventSource.reportLoaded();
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdOpened() {
        super.onAdOpened();
        // Source index of the ad source id; -1 for any other source
        int index;
        switch (this.holder.adSourceId) {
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
        if (index > -1) {
            this.holder.eventSource.reportSourceEvent(this.openCount, index);
        } else {
            this.holder.eventSource.reportEvent(this.openCount);
        }
        // Advances after reporting, so each open carries a distinct number.
        this.openCount++;
    }
}

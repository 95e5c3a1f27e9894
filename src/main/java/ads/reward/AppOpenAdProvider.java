/*
 * Wraps an app open ad behind the BannerAd2 callback base. load() stores the ad unit id and starts
 * AppOpenLoadJob in the background. That job builds the request, and its AppOpenLoadCallback later
 * calls bindAd, may set floorPrice, and calls reportRevenue. show() either displays the stored ad
 * directly or, when no floor price was recorded and the fallback flag is set, passes it to a
 * separate fallback activity. Paid events arrive through onPaidEvent, while adSourceId and
 * adSourceInstanceId, filled by captureResponse, drive the slot choice in the full-screen
 * callbacks.
 */
package ads.reward;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pro.pages.ope.AbyssActivity;
import com.rock.ads.core.base.RockBaseAppOpenAct;

import adcore.BannerAd2;
import app.bidding2.BidDetails;
import app.coroutine.CoroutineLaunchers;
import app.stats.StatsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fallback.FallbackPages;
import listeners.BannerLoadCallback;
import mapping.AdValueMapper;
import ratecache.RateStore;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;
import ratecache.RateUtils;
import revenue.AdRevenue;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AppOpenAdProvider extends BannerAd2 {
    public int clickCount;
    public String adUnitId = "";
    /**
     * Stays -1 until AppOpenLoadCallback.onAdLoaded stores a rounded price, which it only does for
     * a positive load price; show() treats a negative value as permission to use the fallback
     * page.
     */
    public double floorPrice = -1.0d;
    public String adSourceId = "";
    public String adSourceInstanceId = "";
    public AppOpenAd loadedAd;
    /**
     * Set on every load by AppOpenLoadJob from the "key_at_fa" parameter, defaulting to false.
     */
    public boolean launchFallback;

    public AppOpenAdProvider(BannerLoadCallback callback) {
        super(callback);
    }

    /**
     * The price is the load-time price captured in bindAd's listener; the paid value is only
     * checked against the floor when that price is positive, but revenue is forwarded to onRevenue
     * and onPaid in every case.
     */
    public static final void onPaidEvent(AppOpenAdProvider provider, double price, AdValue adValue) {
        AdRevenue revenue = AdValueMapper.toRevenue(adValue, 5, provider.adSourceId, provider.adSourceInstanceId);
        if (price > 0.0d) {
            double paid = revenue.price;
            // Compare the paid value, rounded like the floor price, against the stored floor.
            double roundedPaid = paid >= 80.0 ? RateUtils.roundDown(paid, 10.0)
                    : paid >= 40.0 ? RateUtils.roundDown(paid, 5.0)
                    : paid >= 24.0 ? RateUtils.roundDown(paid, 4.0)
                    : paid >= 9.0 ? RateUtils.roundDown(paid, 3.0)
                    : paid >= 5.0 ? RateUtils.roundDown(paid, 1.0) : RateUtils.roundDown(paid, 0.5);
            // Uses the same price bands as AppOpenLoadCallback.onAdLoaded, so a paid value of 27.3
            // falls in the 24-or-more band with step 4; a mismatch with floorPrice records a hit
            // with the unrounded paid price.
            if (roundedPaid != provider.floorPrice) {
                Lazy storeLazy = RateStore.instanceLazy;
                RateTracker.recordHit(RateStoreHolder.getStore(), provider.adUnitId, revenue.price);
            }
        }
        provider.listener.onRevenue(revenue);
        provider.listener.onPaid(revenue);
    }

    @Override
    public final void destroy() {
        // Only drops the reference, so show() returns false afterwards; callbacks already set on
        // the ad object are left in place.
        this.loadedAd = null;
    }

    @Override
    public final void loadBidToken(String str, BidDetails bidDetails) {
    }

    @Override
    public final void load(String adUnitId, Map params) {
        // Stored before the job starts because the job, both callbacks and reportRevenue all read
        // this field.
        this.adUnitId = adUnitId;
        CoroutineScope coroutineScope = CoroutineLaunchers.defaultScope;
        CoroutineLaunchers.launchBackground(new AppOpenLoadJob(this, params, null));
    }

    @Override
    public final boolean show(Activity activity) {
        AppOpenAd appOpenAd = this.loadedAd;
        if (appOpenAd == null) {
            return false;
        }
        ResponseInfo adResponseInfo = appOpenAd.getResponseInfo();
        if (adResponseInfo != null) {
            AdapterResponseInfo adapterInfo = adResponseInfo.getLoadedAdapterResponseInfo();
            if (adapterInfo != null) {
                // Refreshes the source ids from the adapter that actually served the ad, so click
                // and impression callbacks choose their slot from current values.
                captureResponse(adapterInfo);
            }
        }
        // Resets the per-show click count that AppOpenCloseCallback compares against the
        // configured click limit.
        this.clickCount = 0;
        // Shows directly when a floor price was recorded or fallback is off, and reports true even
        // if loadedAd was cleared meanwhile.
        if ((this.floorPrice >= 0.0d) || !this.launchFallback) {
            AppOpenAd ad = this.loadedAd;
            if (ad != null) {
                ad.show(activity);
            }
            return true;
        }
        // Hand the ad to a fallback page, keeping one page class per ad unit.
        int openState = RockBaseAppOpenAct.openState;
        // The ad is parked in a static slot so the launched fallback page can pick it up.
        RockBaseAppOpenAct.setPendingAd(this.loadedAd);
        List abyssAd = FallbackPages.pageClasses;
        String adUnitId = this.adUnitId;
        Class targetPageClass = null;
        try {
            HashMap adClassMap = FallbackPages.assignedPages;
            Class cls = (Class) adClassMap.get(adUnitId);
            if (cls == null) {
                // A new ad unit gets a page by round robin over units already assigned; with 3
                // page classes and 4 assigned units it takes index 1. An empty page list throws
                // ArithmeticException, which lands in the catch and selects AbyssActivity.
                int index = adClassMap.size() % abyssAd.size();
                cls = (Class) abyssAd.get(index);
            }
            adClassMap.put(adUnitId, cls);
            targetPageClass = cls;
        } catch (Exception e) {
            targetPageClass = AbyssActivity.class;
        }
        Intent intent = new Intent(activity, targetPageClass);
        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION.
        intent.setFlags(65536);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Prices of 0.01 or less are never reported. A cached minPrice takes precedence: with minPrice
     * 2.0, a price of 3.0 is reported at once. With minPrice 5.0, the same price is reported only
     * if it beats minRevenue, which is -1 when "key_ac_fs" was absent.
     */
    public final void reportRevenue(double price, double minRevenue) {
        if (price > 0.01d) {
            HashMap statsCache = StatsTracker.cache;
            String adKey = this.adUnitId.concat("_2");
            double minPrice = StatsTracker.getStats(adKey).minPrice;
            if (minPrice > 0.01d && price > minPrice) {
                listener.onPriceReported(price);
                return;
            }
            if (price > minRevenue) {
                listener.onPriceReported(price);
            }
        }
    }

    public final void bindAd(double price, AppOpenAd ad) {
        // The lambda captures the load price, so every paid event for this ad is judged against
        // the price the ad was requested at.
        ad.setOnPaidEventListener(adValue -> onPaidEvent(this, price, adValue));
        ad.setFullScreenContentCallback(new AppOpenCloseCallback(this));
        this.loadedAd = ad;
    }

    public final void captureResponse(AdapterResponseInfo adapterInfo) {
        Object result;
        // Any failure while reading the ids is swallowed, and the fields keep their previous
        // values.
        try {
            this.adSourceId = adapterInfo.getAdSourceId();
            this.adSourceInstanceId = adapterInfo.getAdSourceInstanceId();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
    }
}

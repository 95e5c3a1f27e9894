/*
 * Creates, loads and shows an SDK app-open ad using the application context. It wires a listener
 * for lifecycle events and a revenue listener that turns each paid impression into a RevenueEvent.
 * Call load before show: load stores the ad in appOpenAd after starting loadAd, and show succeeds
 * only once the SDK reports the ad ready. destroy releases the ad and clears the field, so later
 * shows return false.
 */
package ads.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAppOpenAd;

import java.util.Map;

import app.bidding2.BidDetails;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import callbacks.BannerLoadCallback;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import mediation.BannerAd2;

import revenue.RevenueEvent;

import kotlin.Lazy;

public final class AppOpenAdapter extends BannerAd2 {
    public AppOpenAdapter(BannerLoadCallback callback) {
        super(callback);
    }

    /**
     * Null until load creates an ad, and null again after destroy; show reads it to decide whether
     * anything can be displayed.
     */
    public MaxAppOpenAd appOpenAd;

    @Override
    public final void load(String adUnitId, Map extras) {
        Lazy lifecycleTracker = ActivityLifecycleTracker.lazyInstance;
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            AppOpenAdListener listener = new AppOpenAdListener(this, adUnitId);
            MaxAdRevenueListener revenueListener = maxAd -> reportRevenue(this, adUnitId, maxAd);
            MaxAppOpenAd ad = new MaxAppOpenAd(adUnitId, context);
            ad.setRevenueListener(revenueListener);
            ad.setListener(listener);
            try {
                Result.Companion companion = Result.Companion;
                Object outcome = null;
                // The extras value under "key_ac_ff" is passed as a string extra parameter, and a
                // missing key passes null. Any exception here is swallowed, so loading still
                // proceeds.
                if (extras != null) {
                    String flag = null;
                    Object value = extras.get("key_ac_ff");
                    if (value != null) {
                        flag = value.toString();
                    }

                    ad.setExtraParameter("jC7Fp", flag);
                    outcome = Unit.INSTANCE;
                }

            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                ResultKt.createFailure(e);
            }

            // loadAd runs whether or not setting the extra parameter failed; the result arrives
            // later through the listener.
            ad.loadAd();
            this.appOpenAd = ad;
        } else {
            // No context means no ad is created, so failure is reported with code -102014, SDK
            // code 0 and an empty message, since there is no SDK error.
            this.callback.onLoadFailed(-102014, 0, "");
        }
    }

    @Override
    public final boolean show(Activity activity) {
        MaxAppOpenAd ad = this.appOpenAd;
        if (ad == null) {
            return false;
        } else {
            // An ad that is not ready returns false without calling the SDK; an exception from
            // showAd is caught and also yields false.
            if (ad.isReady()) {
                try {
                    Result.Companion companion = Result.Companion;
                    ad.showAd();
                    return true;
                } catch (Throwable e) {
                    Result.Companion companion = Result.Companion;
                    ResultKt.createFailure(e);
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final void destroy() {
        Result.Companion companion;
        try {
            companion = Result.Companion;
            MaxAppOpenAd ad = this.appOpenAd;
            if (ad != null) {
                ad.destroy();
            }

            // Clearing the field makes show return false afterwards. If the SDK's destroy throws,
            // the exception is swallowed and the field keeps its old value.
            ad = null;
            this.appOpenAd = ad;
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            companion = Result.Companion;
            ResultKt.createFailure(e);
        }

    }

    @Override
    public final void onEvent(String adUnitId, BidDetails details) {
    }

    /**
     * Builds one RevenueEvent from the impression revenue times 1000, in USD, with the network
     * placement. It sends the same event to both onPaidEvent and onRevenueEvent. The 5 here is
     * where BannerAdapter.reportRevenue passes 3.
     */
    public static final void reportRevenue(AppOpenAdapter adapter, String adUnitId, MaxAd maxAd) {
        RevenueEvent event = new RevenueEvent(
                maxAd.getRevenue() * 1000.0,
                "USD",
                1,
                85,
                5,
                85,
                maxAd.getNetworkPlacement()
        );

        adapter.callback.onPaidEvent(event);
        adapter.callback.onRevenueEvent(event);
    }
}

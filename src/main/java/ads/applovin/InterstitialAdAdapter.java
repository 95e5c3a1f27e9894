/*
 * Wraps a MAX interstitial ad behind the InterstitialAd2 contract: load creates a
 * MaxInterstitialAd and starts loading it, show displays it once it is ready, and destroy releases
 * it. Revenue callbacks from MAX become AdRevenueEvent objects sent to the inherited reporter,
 * which also receives load failures. The interstitialAd field links the three calls: load sets it,
 * show reads it and destroy clears it, so show returns false before a load or after destroy.
 */
package ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Map;

import adbase.InterstitialAd2;

import analytics.AdAnalyticsLogger;

import app.bidding2.BidDetails;

import callbacks.InterstitialLoadCallback;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import ad.report.AdEventReporter;

import revenue.AdRevenueEvent;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import services.ServiceLocator;

import kotlin.text.StringsKt;

// 插屏广告适配器
public final class InterstitialAdAdapter extends InterstitialAd2 {
    /**
     * Null until load gets past the application-context check, and null again after destroy; show
     * treats null as not ready.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Holds the unit from the latest load call. It is assigned before the context check, so it is
     * set even when that load fails.
     */
    public String adUnitId = "";

    public InterstitialAdAdapter(final InterstitialLoadCallback callback) {
        super(callback);
    }

    /**
     * Builds one AdRevenueEvent from the MAX revenue scaled by 1000, so 0.0025 becomes 2.5, and
     * passes that same event to both reporter callbacks.
     */
    public static final void reportRevenue(final InterstitialAdAdapter adapter, final String adUnit, final MaxAd revenueAd) {
        final AdRevenueEvent event = new AdRevenueEvent(revenueAd.getRevenue() * 1000.0, "USD", 1, 85, 4, 85, revenueAd.getNetworkPlacement());
        adapter.reporter.onPaidEvent(event);
        adapter.reporter.onRevenue(event);
    }

    @Override
    public final void load(String adUnit, Map params) {
        MaxAdRevenueListener revenueListener;
        InterstitialAdListener2 adListener;
        adUnitId = adUnit;
        final Lazy trackerKey = ActivityLifecycleTracker.instanceKey;
        // The MAX ad is built from the application context, so when none is found the load ends
        // here with a failure report and nothing is created.
        if (AppContextHolder.getInstance().findApplication() == null) {
            reporter.onLoadFailed(-102014, 0, "");
            return;
        }
        revenueListener = revenueAd -> reportRevenue(this, adUnit, revenueAd);
        adListener = new InterstitialAdListener2(this, adUnit);
        // The request is logged before the MAX ad is created, using the unit already stored in
        // adUnitId.
        final AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        final String loggedAdUnit = this.adUnitId;
        ((AdEventReporter) logger).reportAdnRequest(85, 4, loggedAdUnit);
        final MaxInterstitialAd ad = new MaxInterstitialAd(adUnit, AppContextHolder.getInstance().findApplication());
        ad.setRevenueListener(revenueListener);
        ad.setListener(adListener);
        // Errors while setting the extra parameter are swallowed so that loadAd below still runs.
        // The parameter is set whenever params is non-null, with a null value when the key is
        // missing or maps to null.
        try {
            final Result.Companion companion = Result.Companion;
            String value = null;
            Object outcome = null;
            if (params != null) {
                final Object rawValue = params.get("key_ac_ff");
                if (rawValue != null) {
                    value = rawValue.toString();
                    outcome = value;
                }
                ad.setExtraParameter("jC7Fp", value);
                outcome = Unit.INSTANCE;
            }
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
        }
        ad.loadAd();
        // The field is assigned only after loadAd returns, so an exception from the constructor or
        // from loadAd leaves the previous ad in place.
        interstitialAd = ad;
    }
    
    @Override
    public final boolean show(final Activity activity) {
        final MaxInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd == null) {
            return false;
        }
        // isReady gates showAd, so calling show while a load is still pending returns false
        // instead of attempting display.
        if (!interstitialAd.isReady()) {
            return false;
        }
        // True means showAd returned without throwing. A thrown error is swallowed and reaches the
        // caller only as false.
        try {
            final Result.Companion companion = Result.Companion;
            interstitialAd.showAd(activity);
            return true;
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
            return false;
        }
    }
    
    /**
     * Bid events are ignored by this adapter.
     */
    @Override
    public final void onEvent(final String s, final BidDetails bidDetails) {
    }
    
    @Override
    public final void destroy() {
        // Kept in its own try so that a failing MAX destroy does not skip the activity cleanup
        // below. If destroy throws, the field is not cleared.
        try {
            final Result.Companion companion = Result.Companion;
            final MaxInterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            this.interstitialAd = null;
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
        }
        // 关闭仍未结束的 AppLovin 广告页面
        try {
            final Result.Companion companion3 = Result.Companion;
            final Lazy trackerKey = ActivityLifecycleTracker.instanceKey;
            final Activity activity = AppContextHolder.getInstance().findRecentActivity();
            if (activity != null) {
                // Only the most recent activity is checked, and only by class-name prefix. An
                // activity that is already finishing is left alone so finish is not called on it
                // again.
                if (StringsKt.startsWith(activity.getClass().getName(), "com.applovin", false) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        catch (Throwable t2) {
            final Result.Companion companion4 = Result.Companion;
            ResultKt.createFailure(t2);
        }
    }
}

/*
 * Loads and shows AppLovin interstitials for one zone. loadAd logs a request, arms a 10-second
 * InterstitialTimeoutTask and asks the AppLovin ad service for the next ad.
 * InterstitialLoadListener cancels that timer, stores any received ad in the ad field, and reports
 * onLoaded or onError. showAd then renders the stored ad in a dialog whose display and click
 * listeners feed the same callback.
 */
package app.rewarded;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import analytics.AdAnalyticsLogger;

import app.lifecycle.AppContextHolder;
import appstate.ContextKeyHolder;

import app.bidding2.BidDetails;

import callbacks.InterstitialLoadCallback;

import formats.InterstitialAd2;

import jobs.LoadJob;
import kotlinx.coroutines.CoroutineScope;

import app.coroutine.CoroutineLaunchers;

import services.ServiceLocator;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Adapter class orchestrating request and response processes
 * for Applovin interstitial ads.
 */
public final class InterstitialAdapter extends InterstitialAd2 {

    /**
     * Assigned by InterstitialLoadListener when an ad arrives; showAd returns false while it is
     * null, and destroy clears it.
     */
    public AppLovinAd ad;

    /**
     * Zone of the latest loadAd, read by the listeners and the timeout task when they log results.
     */
    public String zoneId = "";

    public InterstitialAdapter(InterstitialLoadCallback callback) {
        super(callback);
    }

    @Override
    public final void applyBid(String extras, BidDetails bidDetails) {
    }

    /**
     * Only clears the stored ad reference; any throwable is caught and not propagated.
     */
    @Override
    public final void destroy() {
        try {
            Result.Companion companion = Result.Companion;
            ad = null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public final void loadAd(String zoneId, Map extras) {
        this.zoneId = zoneId;
        Lazy key = ContextKeyHolder.key;
        Context context = AppContextHolder.getInstance().getContext();
        // With no application context, the failure is logged with code -102014 and reported to the
        // callback, and no request or timer is started.
        if (context == null) {
            AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
            String str = this.zoneId;
            analyticsLogger.reportAdnResult(5, 4, str, false, -102014, 0, "");
            callback.onError(-102014, 0, "");
            return;
        }
        AdAnalyticsLogger analyticsLogger2 = ServiceLocator.getAnalyticsLogger();
        String str2 = this.zoneId;
        // The request is logged before the timer and the load start, so each logged request comes
        // before its logged result.
        analyticsLogger2.reportAdnRequest(5, 4, str2);
        CoroutineScope scope = CoroutineLaunchers.defaultScope;
        // If no load result arrives within 10000 ms, the task reports -102010; both outcomes in
        // the load listener cancel it.
        LoadJob timeoutTask = CoroutineLaunchers.launchWithDelay(10000L, new InterstitialTimeoutTask(this, null));
        final InterstitialLoadListener adLoadListener = new InterstitialLoadListener(this, timeoutTask, zoneId);
        // The listener carries the timer so it can cancel it when the SDK answers.
        AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(zoneId, adLoadListener);
    }

    /**
     * Each call creates a new dialog and new listeners, so click counts restart at 0 for every
     * show; the stored ad is not cleared after showing.
     */
    @Override
    public final boolean showAd(Activity activity) {
        AppLovinAd appLovinAd = ad;
        if (appLovinAd == null) {
            return false;
        }
        final AppLovinInterstitialAdDialog createInterstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
        createInterstitialAd.setAdDisplayListener(new InterstitialDisplayListener(this));
        createInterstitialAd.setAdClickListener(new InterstitialClickListener(this));
        createInterstitialAd.showAndRender(appLovinAd);
        return true;
    }
}

/*
 * Handles the AppLovin load result for one interstitial request started by
 * InterstitialAdapter.loadAd. Both outcomes first cancel the pending timeout job, so the timeout
 * does not fire once a result is in. Success logs code 200, stores the ad in the owner and calls
 * onLoaded. Failure calls onError with -102018 and the SDK code, then logs the same values.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import analytics.AdAnalyticsLogger;

import jobs.LoadJob;

import services.ServiceLocator;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class InterstitialLoadListener implements AppLovinAdLoadListener {
    public final InterstitialAdapter owner;
    public final LoadJob timeoutTask;

    public InterstitialLoadListener(InterstitialAdapter interstitialAdapter, LoadJob timeoutTask, String zoneId) {
        owner = interstitialAdapter;
        this.timeoutTask = timeoutTask;
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public final void adReceived(AppLovinAd appLovinAd) {
        LoadJob loadJob = timeoutTask;
        try {
            Result.Companion companion = Result.Companion;
            // A failure to cancel is caught and dropped, so the result is still delivered.
            LoadJob.Companion.cancel(loadJob, null, 1, null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
        String str = owner.zoneId;
        analyticsLogger.reportAdnResult(5, 4, str, true, 200, 0, "");
        InterstitialAdapter interstitialAdapter = owner;
        // The ad is stored before onLoaded, so a callback that calls showAd at once finds it.
        interstitialAdapter.ad = appLovinAd;
        interstitialAdapter.callback.onLoaded();
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public final void failedToReceiveAd(int p0) {
        LoadJob loadJob = timeoutTask;
        try {
            Result.Companion companion = Result.Companion;
            LoadJob.Companion.cancel(loadJob, null, 1, null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        // The callback is told before the failure is logged, the reverse of the order in the
        // success path.
        owner.callback.onError(-102018, p0, "");
        AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
        String str = owner.zoneId;
        analyticsLogger.reportAdnResult(5, 4, str, false, -102018, p0, "");
    }
}

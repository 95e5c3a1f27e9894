/*
 * Relays LevelPlay interstitial callbacks to the reporter of the owning InterstitialAdapter. For
 * load and display outcomes it also reports to the analytics logger obtained from ServiceLocator.
 * Each analytics call passes the fixed values 11 and 4, the adapter's placement and a success
 * flag. A success adds 200 and an empty message, and a failure adds its code plus the SDK's code
 * and message. Load failures use -102018 and display failures use -102017.
 */
package ads.levelplay;

import analytics.AdAnalyticsLogger;
import ad.report.AdEventReporter;
import services.ServiceLocator;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public final class InterstitialAdListener2 implements LevelPlayInterstitialAdListener {
    public final InterstitialAdapter adapter;
    /**
     * Click counter: onAdClicked passes the value from before the increment, so the first click
     * reports 0 and the second 1.
     */
    public int clickCount;

    public InterstitialAdListener2(
            InterstitialAdapter adapter,
            String str) {

        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // The cast requires ServiceLocator to hand back an AdEventReporter. Any other
        // implementation throws ClassCastException here, before onLoaded is reached.
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnResult(11, 4, placement, true, 200, 0, "");
        this.adapter.reporter.onLoaded();
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        // The reporter hears of the failure before analytics, so a ClassCastException from the
        // cast below cannot suppress it.
        this.adapter.reporter.onLoadFailed(-102018, error.getErrorCode(), error.getErrorMessage());
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnResult(11, 4, placement, false, -102018, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnError(11, 4, placement, true, 200, 0, "");
        // Analytics are sent before these two events, so a failing cast above stops both the shown
        // and the impression report.
        this.adapter.reporter.onShown();
        this.adapter.reporter.onImpression(null);
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
        LevelPlayInterstitialAdListener.super.onAdDisplayFailed(error, adInfo);
        // Unlike onAdDisplayed, the reporter is told first here, so the display failure reaches it
        // even if the analytics cast fails.
        this.adapter.reporter.onDisplayFailed(-102017, error.getErrorCode(), error.getErrorMessage());
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnError(11, 4, placement, false, -102017, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo adInfo) {
        LevelPlayInterstitialAdListener.super.onAdClosed(adInfo);
        this.adapter.reporter.onClosed();
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
        LevelPlayInterstitialAdListener.super.onAdClicked(adInfo);
        this.adapter.reporter.onClicked(this.clickCount++);
    }
}

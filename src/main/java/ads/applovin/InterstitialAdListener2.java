/*
 * Relays SDK interstitial events to the adapter's callback and also logs load and display outcomes
 * through the analytics logger from ServiceLocator. Each log entry passes 85 and 4, the adapter's
 * unit id and a success flag. Success adds 200 with no error; failure adds -102018 with the SDK's
 * code and message. Load outcomes go through reportAdnResult and display outcomes through
 * reportAdnError.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ad.report.AdEventReporter;

import mediation.BaseAd;

import services.ServiceLocator;

public final class InterstitialAdListener2 implements MaxAdListener {
    /**
     * Index passed with each click, starting at 0 and increasing after every report.
     */
    public int clickCount;
    public final InterstitialAdAdapter adapter;

    public InterstitialAdListener2(InterstitialAdAdapter adapter, String adUnitId) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        BaseAd adapter = this.adapter;
        int clicks = this.clickCount;
        adapter.callback.onClicked(clicks);
        ++this.clickCount;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        ((AdEventReporter) ServiceLocator.getAdAnalyticsLogger()).reportAdnError(
                85,
                4,
                this.adapter.adUnitId,
                false,
                -102018,
                error.getCode(),
                error.getMessage()
        );

        // Logging comes first, so the analytics entry is already recorded even if the callback
        // throws.
        BaseAd adapter = this.adapter;
        int code = error.getCode();
        String message = error.getMessage();
        adapter.callback.onShowFailed(-102018, code, message);
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        ((AdEventReporter) ServiceLocator.getAdAnalyticsLogger()).reportAdnError(
                85,
                4,
                adapter.adUnitId,
                true,
                200,
                0,
                ""
        );
        adapter.callback.onShown();
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        adapter.callback.onClosed();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        ((AdEventReporter) ServiceLocator.getAdAnalyticsLogger()).reportAdnResult(
                85,
                4,
                this.adapter.adUnitId,
                false,
                -102018,
                error.getCode(),
                error.getMessage()
        );

        BaseAd adapter = this.adapter;
        int code = error.getCode();
        String message = error.getMessage();
        adapter.callback.onLoadFailed(-102018, code, message);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        ((AdEventReporter) ServiceLocator.getAdAnalyticsLogger()).reportAdnResult(
                85,
                4,
                this.adapter.adUnitId,
                true,
                200,
                0,
                ""
        );
        // An eCPM is sent before onLoaded, for example revenue 0.05 gives 50.0; revenue at or
        // below 0.01 sends none.
        if (maxAd.getRevenue() > 0.01) {
            BaseAd adapter = this.adapter;
            double ecpm = maxAd.getRevenue() * 1000.0;
            adapter.callback.onEcpm(ecpm);
        }

        this.adapter.callback.onLoaded();
    }
}

/*
 * Relays Vungle interstitial callbacks to a VungleInterstitialPlacementAdapter's reporter and, for
 * load, play-failure and impression events, first sends an analytics record through the logger
 * from ServiceLocator, cast to AdEventReporter. Every logged record uses the arguments 13 and 4
 * and the adapter's placementId read at callback time, so it reflects whatever id the adapter
 * holds then. Clicks and ad end are not logged, only reported.
 */
package ads.vungle.adapter;

import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

import analytics.AdAnalyticsLogger;
import ad.report.AdEventReporter;
import services.ServiceLocator;

public final class VungleInterstitialLogListener implements BaseAdListener {
    /**
     * Incremented after each report, so clicks are numbered 0, 1, 2 in order.
     */
    public int clickCount;
    public final VungleInterstitialPlacementAdapter adapter;

    public VungleInterstitialLogListener(VungleInterstitialPlacementAdapter adapter, String placementId) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(BaseAd ad) {
        int i = clickCount;
        adapter.reporter.onClicked(i);
        clickCount = i + 1;
    }

    @Override
    public final void onAdEnd(BaseAd ad) {
        adapter.reporter.onClosed();
    }

    @Override
    public final void onAdFailedToLoad(BaseAd ad, VungleError error) {
        // The analytics call runs before the reporter. If the logger is not an
        // AdEventReporter, the cast throws and the load failure is never reported.
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String placementId = adapter.placementId;
        int code = error.getCode();
        String message = error.getMessage();
        ((AdEventReporter) logger).reportAdnResult(13, 4, placementId, false, -102018, code, message != null ? message : "");
        int code2 = error.getCode();
        String message2 = error.getMessage();
        adapter.reporter.onLoadFailed(-102018, code2, message2 != null ? message2 : "");
    }

    @Override
    public final void onAdFailedToPlay(BaseAd ad, VungleError error) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String placementId = adapter.placementId;
        int code = error.getCode();
        String message = error.getMessage();
        ((AdEventReporter) logger).reportAdnError(13, 4, placementId, false, -102018, code, message != null ? message : "");
        int code2 = error.getCode();
        String message2 = error.getMessage();
        adapter.reporter.onShowFailed(-102018, code2, message2 != null ? message2 : "");
    }

    @Override
    public final void onAdImpression(BaseAd ad) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String placementId = adapter.placementId;
        ((AdEventReporter) logger).reportAdnError(13, 4, placementId, true, 200, 0, "");
        adapter.reporter.onShown();
        adapter.reporter.onImpression(null);
    }

    @Override
    public final void onAdLeftApplication(BaseAd ad) {
    }

    @Override
    public final void onAdLoaded(BaseAd ad) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String placementId = adapter.placementId;
        ((AdEventReporter) logger).reportAdnResult(13, 4, placementId, true, 200, 0, "");
        adapter.reporter.onLoaded();
    }

    @Override
    public final void onAdStart(BaseAd ad) {
    }
}

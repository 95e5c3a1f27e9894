/*
 * Relays Vungle rewarded-ad callbacks to a VungleRewardedAdapter's reporter. Only load success and
 * load failure are also logged, first, through the ServiceLocator analytics logger cast to
 * AdEventReporter, with the arguments 13 and 2 and the placement id given at construction. Play
 * failures, impressions, clicks and ad end go to the reporter alone, and each reward callback
 * reports 1.
 */
package ads.vungle.adapter;

import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

import analytics.AdAnalyticsLogger;
import ad.report.AdEventReporter;
import services.ServiceLocator;

public final class VungleRewardedListener implements RewardedAdListener {
    /**
     * Passed before it is incremented, so the first click reports 0.
     */
    public int clickCount;
    public final VungleRewardedAdapter adapter;
    /**
     * Fixed at construction, so logged records keep this id whatever the adapter holds later.
     */
    private final String placementId;

    public VungleRewardedListener(VungleRewardedAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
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
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String placementId = this.placementId;
        int code = error.getCode();
        String message = error.getMessage();
        ((AdEventReporter) logger).reportAdnResult(13, 2, placementId, false, -102018, code, message != null ? message : "");
        int code2 = error.getCode();
        String message2 = error.getMessage();
        adapter.reporter.onLoadFailed(-102018, code2, message2 != null ? message2 : "");
    }

    @Override
    public final void onAdFailedToPlay(BaseAd ad, VungleError error) {
        int code = error.getCode();
        String message = error.getMessage();
        adapter.reporter.onShowFailed(-102018, code, message != null ? message : "");
    }

    @Override
    public final void onAdImpression(BaseAd ad) {
        adapter.reporter.onShown();
        adapter.reporter.onImpression(null);
    }

    @Override
    public final void onAdLeftApplication(BaseAd ad) {
    }

    @Override
    public final void onAdLoaded(BaseAd ad) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String placementId = this.placementId;
        ((AdEventReporter) logger).reportAdnResult(13, 2, placementId, true, 200, 0, "");
        adapter.reporter.onLoaded();
    }

    @Override
    public final void onAdRewarded(BaseAd ad) {
        // Nothing from the ad is read; every reward callback passes the same value, 1.
        adapter.reporter.onRewarded(1);
    }

    @Override
    public final void onAdStart(BaseAd ad) {
    }
}
